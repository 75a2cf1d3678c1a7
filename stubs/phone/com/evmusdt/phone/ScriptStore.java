// Stand-in for the TokenScript store (store-backend.scriptstore.example): finds the script of a contract among the scripts it keeps.
package com.evmusdt.phone;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host's scripts/ directory holds the TokenScript files; /tokenscript/{address}/chain/{chain}/script-uri
 * answers the URI of each file that names the address on that chain among its contracts
 * ({"scriptURI":{"offchain":[…]}}), and the files themselves are served as they are.
 */
final class ScriptStore {

    private static final Pattern LOOKUP = Pattern.compile("/tokenscript/(0x[0-9a-fA-F]{40})/chain/(\\d+)/script-uri");
    private static final Pattern ADDRESS = Pattern.compile("<[\\w:]*address network=\"(\\d+)\">\\s*(0x[0-9a-fA-F]{40})\\s*<");

    private ScriptStore() {
    }

    /** Answers a script lookup on a host that has a scripts/ directory; false for anything else. */
    static boolean serve(HttpExchange exchange, File hostDir) throws IOException {
        File scripts = new File(hostDir, "scripts");
        Matcher lookup = LOOKUP.matcher(exchange.getRequestURI().getPath());
        if (!scripts.isDirectory() || !lookup.matches()) {
            return false;
        }
        JSONArray offchain = new JSONArray();
        File[] files = scripts.listFiles();
        for (File file : files == null ? new File[0] : files) {
            Matcher contract = ADDRESS.matcher(new String(java.nio.file.Files.readAllBytes(file.toPath()),
                    java.nio.charset.StandardCharsets.UTF_8));
            while (contract.find()) {
                if (contract.group(1).equals(lookup.group(2)) && contract.group(2).equalsIgnoreCase(lookup.group(1))) {
                    offchain.put("https://" + hostDir.getName() + "/scripts/" + file.getName());
                    break;
                }
            }
        }
        String body;
        try {
            body = new JSONObject().put("scriptURI", new JSONObject().put("offchain", offchain)).toString();
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        PriceFeed.send(exchange, offchain.length() > 0 ? 200 : 404, "application/json", body);
        return true;
    }
}
