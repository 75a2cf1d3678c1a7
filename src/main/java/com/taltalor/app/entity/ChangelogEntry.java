package com.taltalor.app.entity;

import java.util.Collections;
import java.util.List;

/**
 * One version of the "what's new" list from the remote changelog: its version code, the name
 * shown as heading, and the bullet notes.
 */
public final class ChangelogEntry
{
    public final long versionCode;
    public final String versionName;
    public final List<String> notes;

    public ChangelogEntry(long versionCode, String versionName, List<String> notes)
    {
        this.versionCode = versionCode;
        this.versionName = versionName == null ? "" : versionName;
        this.notes = notes == null ? Collections.<String>emptyList() : notes;
    }
}
