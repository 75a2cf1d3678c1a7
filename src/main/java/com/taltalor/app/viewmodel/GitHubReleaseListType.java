/*
 * Gson type token for a list of GitHubRelease, which GitHubReleaseFetcher uses to parse the
 * response body.
 */
package com.taltalor.app.viewmodel;

import com.taltalor.app.entity.GitHubRelease;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GitHubReleaseListType extends TypeToken<List<GitHubRelease>>{}
