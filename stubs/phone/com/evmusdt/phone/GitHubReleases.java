// Stand-in for the GitHub releases API (api.github.com): a repository's published releases, newest first, from the host's releases seed.
package com.evmusdt.phone;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * releases.json maps "owner/repo" to its releases; the environment's PHONE_RELEASES names another
 * seed file of the host to serve instead. Drafts are left out, as for a caller without push
 * access. A seed that is not JSON is answered as it stands: a list the app cannot read.
 */
final class GitHubReleases {

    private static final Pattern RELEASES = Pattern.compile("/repos/([^/]+/[^/]+)/releases");

    private GitHubReleases() {
    }

    /** Answers a GET on a host that has a releases.json; false for any other host. */
    static boolean serve(HttpExchange exchange, File hostDir) throws IOException {
        if (!new File(hostDir, "releases.json").isFile()) {
            return false;
        }
        String name = System.getenv("PHONE_RELEASES");
        File seed = new File(hostDir, name == null || name.isEmpty() ? "releases.json" : name);
        Matcher path = RELEASES.matcher(exchange.getRequestURI().getPath());
        String text = seed.isFile() ? new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8) : "{}";
        JSONObject repos;
        try {
            repos = new JSONObject(text);
        } catch (JSONException e) {
            PriceFeed.send(exchange, 200, "application/json", text);
            return true;
        }
        JSONArray stored = path.matches() ? repos.optJSONArray(path.group(1)) : null;
        if (stored == null) {
            PriceFeed.send(exchange, 404, "application/json", "{\"message\":\"Not Found\"}");
            return true;
        }
        List<JSONObject> published = new ArrayList<>();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject release = stored.optJSONObject(i);
            if (release != null && !release.optBoolean("draft")) {
                published.add(release);
            }
        }
        // ISO-8601 times in UTC sort as text.
        published.sort((a, b) -> b.optString("published_at").compareTo(a.optString("published_at")));
        PriceFeed.send(exchange, 200, "application/json", new JSONArray(published).toString());
        return true;
    }
}
