// Stand-in for the Electrum servers the app lists (ssl://electrum.blockstream.info:50002 and others): JSON-RPC lines over TLS, answered from the Esplora stand-in's ledger.
package com.evmusdt.phone;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens on 127.0.0.1:50002 when some host folder holds an electrum.json; its "ledger" names the
 * host whose esplora.json ledger the Electrum hosts share, so a coin spent through one protocol is
 * spent for the other. Each connection reads one JSON request (or batch) a line and answers it.
 */
final class ElectrumServer {

    private static final int PORT = 50002;

    private ElectrumServer() {
    }

    /** Starts the listener with the servers' TLS context; does nothing without an electrum.json. */
    static void start(SSLContext tls, File root) {
        File seed = null;
        for (File host : root.listFiles() == null ? new File[0] : root.listFiles()) {
            if (new File(host, "electrum.json").isFile()) {
                seed = new File(host, "electrum.json");
            }
        }
        if (seed == null) {
            return;
        }
        try {
            String ledger = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                    .getString("ledger");
            EsploraNode node = EsploraNode.forSeed(new File(new File(root, ledger), "esplora.json"));
            ServerSocket listener = tls.getServerSocketFactory().createServerSocket(PORT, 16, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (!listener.isClosed()) {
                    try {
                        Socket socket = listener.accept();
                        Thread connection = new Thread(() -> serve(socket, node), "electrum-connection");
                        connection.setDaemon(true);
                        connection.start();
                    } catch (Exception e) {
                        return;
                    }
                }
            }, "electrum-accept");
            accept.setDaemon(true);
            accept.start();
        } catch (Exception e) {
            System.out.println("== electrum server not started: " + e);
        }
    }

    private static void serve(Socket socket, EsploraNode node) {
        try (Socket open = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(open.getInputStream(), StandardCharsets.UTF_8));
             OutputStream out = open.getOutputStream()) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String answer;
                if (line.trim().startsWith("[")) {
                    JSONArray batch = new JSONArray(line);
                    JSONArray answers = new JSONArray();
                    for (int i = 0; i < batch.length(); i++) {
                        answers.put(answer(node, batch.getJSONObject(i)));
                    }
                    answer = answers.toString();
                } else {
                    answer = answer(node, new JSONObject(line)).toString();
                }
                out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (Exception e) {
            // The client went away or sent something that is not JSON: the connection ends.
        }
    }

    private static JSONObject answer(EsploraNode node, JSONObject request) throws Exception {
        String method = request.optString("method");
        JSONObject response = new JSONObject().put("jsonrpc", "2.0").put("id", request.opt("id"));
        JSONArray params = request.optJSONArray("params");
        try {
            response.put("result", node.electrum(method, params == null ? new JSONArray() : params,
                    System.currentTimeMillis() / 1000));
        } catch (IllegalArgumentException e) {
            response.put("error", new JSONObject().put("code", 1).put("message", e.getMessage()));
        }
        System.out.println("== electrum " + method + " -> " + (response.has("error") ? "error" : "ok"));
        return response;
    }
}
