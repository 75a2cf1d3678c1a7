// Stand-in for the app's remote servers: serves stubs/servers/<host>/<path> (and chain nodes) over HTTPS on this machine.
package com.evmusdt.phone;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The host names are pointed at 127.0.0.1 by the hosts file that stubs/phone/run writes
 * (-Djdk.net.hosts.file), and the app trusts the certificate made there for them.
 */
final class Servers {

    private Servers() {
    }

    /** Starts the HTTPS server when run set up a key store for it; returns null otherwise. */
    static HttpsServer start() throws Exception {
        String keyStore = System.getProperty("phone.keystore", "");
        if (keyStore.isEmpty()) {
            return null;
        }
        File root = new File(System.getProperty("phone.servers", "stubs/servers"));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "phone-servers".toCharArray();
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        // The same TLS stack as the app's side: Robolectric's Conscrypt, which it installs only after
        // the server has to be up.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt == null) {
            conscrypt = (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance();
        }
        SSLContext tls = SSLContext.getInstance("TLS", conscrypt);
        tls.init(factory.getKeyManagers(), null, null);
        // Port 443 itself is WalletConnectRelay's front, which hands this server the connections that are not the relay's.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 16);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        com.sun.net.httpserver.HttpHandler handler = exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            // A host with a prices.json is a price API; one with an esplora.json a Bitcoin Esplora server;
            // one with an oklink.json the OKLink explorer; a jupiter.json, socket.json, lifi.json or
            // rango.json that swap API; one with a releases.json the GitHub releases API; a paymaster.json
            // the magic-link paymaster.
            File hostDir = new File(root, host);
            if (!host.isEmpty() && root.getCanonicalFile().equals(hostDir.getCanonicalFile().getParentFile())
                    && (JupiterSwap.serve(exchange, hostDir) || SocketApi.serve(exchange, hostDir)
                    || PriceFeed.serve(exchange, hostDir) || EsploraNode.serve(exchange, hostDir)
                    || OkLinkExplorer.serve(exchange, hostDir) || LifiServer.serve(exchange, hostDir)
                    || RangoServer.serve(exchange, hostDir) || GitHubReleases.serve(exchange, hostDir)
                    || ScriptStore.serve(exchange, hostDir) || Paymaster.serve(exchange, hostDir))) {
                return;
            }
            File file = new File(new File(root, host), exchange.getRequestURI().getPath());
            // A folder's page is its index.html, as a web server serves it.
            file = file.isDirectory() ? new File(file, "index.html") : file;
            boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
            byte[] body = inside && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A host with a chains.json is a chain's JSON-RPC node: POST /<chain id>.
            File chains = new File(new File(root, host), "chains.json");
            if (inside && chains.isFile() && "POST".equals(exchange.getRequestMethod())) {
                try {
                    ChainNode node = ChainNode.forChain(Long.parseLong(file.getName()),
                            new org.json.JSONObject(new String(Files.readAllBytes(chains.toPath()), StandardCharsets.UTF_8)));
                    body = node.handle(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                            .getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    body = new byte[0];
                }
            }
            // A host with a solana.json is a Solana JSON-RPC node; one with a tron.json is TronGrid or
            // Tronscan. Hosts whose seed is the same file (a link) share one ledger.
            File solana = new File(new File(root, host), "solana.json");
            File tron = new File(new File(root, host), "tron.json");
            if (inside && (solana.isFile() || tron.isFile())) {
                try {
                    String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    String answer = solana.isFile()
                            ? SolanaNode.forSeed(solana).handle(request)
                            : TronNode.forSeed(tron).handle(host, exchange.getRequestURI().getPath(),
                                    exchange.getRequestURI().getRawQuery(), request);
                    body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    body = new byte[0];
                }
            }
            System.out.println("== server " + exchange.getRequestMethod() + " " + host + exchange.getRequestURI()
                    + " -> " + (body.length > 0 ? 200 : 404));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
        server.createContext("/", handler);
        server.start();
        // The same hosts over plain HTTP (the exchange-rate host is called on http://).
        com.sun.net.httpserver.HttpServer plain = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
        plain.createContext("/", handler);
        plain.start();
        WalletConnectRelay.start(tls, root, server.getAddress().getPort());
        // Hosts with an electrum.json: Electrum JSON-RPC over TLS on port 50002, on the Esplora ledger.
        ElectrumServer.start(tls, root);
        return server;
    }
}
