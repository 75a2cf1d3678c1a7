// Stand-in for the WalletConnect relay (wss://relay.walletconnect.com): the irn_* JSON-RPC over a WebSocket that the WalletConnect clients speak.
package com.evmusdt.phone;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.bouncycastle.math.ec.rfc8032.Ed25519;
import org.json.JSONArray;
import org.json.JSONObject;
import org.web3j.utils.Numeric;

/**
 * Port 443 is shared with the HTTPS server: a front reads each TLS ClientHello's server name and
 * hands the connection to the relay when it names the host whose folder holds a relay.json, else
 * to the HTTPS server. The relay checks the client's auth JWT (an Ed25519 did:key), keeps what is
 * published on a topic for its ttl and delivers it to the topic's subscribers other than its
 * publisher, to those already there and to those who subscribe later.
 */
final class WalletConnectRelay {

    /** Who gets a topic's messages: a client on a WebSocket, or a dapp on this machine. */
    interface Peer {
        void deliver(String subscriptionId, JSONObject data) throws Exception;
    }

    private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    /** Topic → subscriber's client id → its subscription id and its connection. */
    private static final Map<String, Map<String, Map.Entry<String, Peer>>> SUBSCRIBERS = new HashMap<>();
    /** Topic → published messages still in their ttl: the data delivered, its publisher, the clients who had it. */
    private static final Map<String, List<Stored>> MAILBOX = new HashMap<>();

    private static final class Stored {
        final JSONObject data;
        final String publisher;
        final long expiry;
        final Set<String> delivered = new HashSet<>();

        Stored(JSONObject data, String publisher, long expiry) {
            this.data = data;
            this.publisher = publisher;
            this.expiry = expiry;
        }
    }

    private WalletConnectRelay() {
    }

    /** Listens on 443 for every host; https is the HTTPS server's own port. */
    static void start(SSLContext tls, File root, int https) throws IOException {
        String host = "";
        for (File dir : root.listFiles() == null ? new File[0] : root.listFiles()) {
            if (new File(dir, "relay.json").isFile()) {
                host = dir.getName();
            }
        }
        ServerSocket relay = tls.getServerSocketFactory().createServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        accept(relay, socket -> serve(socket));
        ServerSocket front = new ServerSocket(443, 16, InetAddress.getByName("127.0.0.1"));
        String relayHost = host;
        accept(front, socket -> {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[5];
            in.readFully(header);
            byte[] hello = new byte[5 + ((header[3] & 0xff) << 8 | header[4] & 0xff)];
            System.arraycopy(header, 0, hello, 0, 5);
            in.readFully(hello, 5, hello.length - 5);
            boolean toRelay = !relayHost.isEmpty() && relayHost.equalsIgnoreCase(serverName(hello));
            Socket target = new Socket(InetAddress.getByName("127.0.0.1"), toRelay ? relay.getLocalPort() : https);
            target.getOutputStream().write(hello);
            pipe(in, target);
            pipe(target.getInputStream(), socket);
        });
    }

    private interface Handler {
        void handle(Socket socket) throws Exception;
    }

    private static void accept(ServerSocket listener, Handler handler) {
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket socket = listener.accept();
                    Thread connection = new Thread(() -> {
                        try {
                            handler.handle(socket);
                        } catch (Exception e) {
                            close(socket);
                        }
                    }, "relay-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "relay-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Copies one direction of a connection until it ends, then ends that direction on the other side. */
    private static void pipe(InputStream in, Socket to) {
        Thread copy = new Thread(() -> {
            try {
                in.transferTo(to.getOutputStream());
                to.shutdownOutput();
            } catch (IOException e) {
                close(to);
            }
        }, "relay-pipe");
        copy.setDaemon(true);
        copy.start();
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // Already gone.
        }
    }

    /** The host name in a TLS ClientHello's server_name extension; "" when it has none. */
    private static String serverName(byte[] hello) {
        try {
            ByteBuffer b = ByteBuffer.wrap(hello);
            // Record and handshake headers, version, random; then the session id, cipher suites and compressions.
            b.position(5 + 4 + 2 + 32);
            int skip = b.get() & 0xff;
            b.position(b.position() + skip);
            skip = b.getShort() & 0xffff;
            b.position(b.position() + skip);
            skip = b.get() & 0xff;
            b.position(b.position() + skip);
            int end = (b.getShort() & 0xffff) + b.position();
            while (b.position() + 4 <= end) {
                int type = b.getShort() & 0xffff;
                int length = b.getShort() & 0xffff;
                if (type == 0) {
                    b.position(b.position() + 3);
                    byte[] name = new byte[b.getShort() & 0xffff];
                    b.get(name);
                    return new String(name, StandardCharsets.US_ASCII);
                }
                b.position(b.position() + length);
            }
        } catch (RuntimeException e) {
            // Not a ClientHello this reads: the HTTPS server gets it.
        }
        return "";
    }

    /** One WebSocket client: the upgrade, then one JSON-RPC message a text frame. */
    private static void serve(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            head.write(b);
        }
        String request = head.toString(StandardCharsets.ISO_8859_1);
        String target = request.split(" ")[1];
        Map<String, String> query = new HashMap<>();
        for (String pair : target.contains("?") ? target.substring(target.indexOf('?') + 1).split("&") : new String[0]) {
            query.put(java.net.URLDecoder.decode(pair.replaceFirst("=.*", ""), StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.replaceFirst("^[^=]*=?", ""), StandardCharsets.UTF_8));
        }
        String key = request.replaceFirst("(?is).*\r\nSec-WebSocket-Key:\\s*([^\r]*)\r\n.*", "$1").trim();
        String clientId = clientId(query.getOrDefault("auth", ""));
        // Any non-empty projectId is let in by this stub, unlike the WalletConnect relay, which
        // refuses a connection whose project id it does not know.
        if (query.getOrDefault("projectId", "").isEmpty() || clientId == null) {
            System.out.println("== relay GET " + target.replaceFirst("auth=[^&]*", "auth=…") + " -> 401");
            out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                    .getBytes(StandardCharsets.ISO_8859_1));
            socket.close();
            return;
        }
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + WEBSOCKET_GUID).getBytes(StandardCharsets.ISO_8859_1)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        System.out.println("== relay connected " + clientId + " (projectId " + query.get("projectId") + ") -> 101");
        Peer peer = (subscriptionId, data) -> frame(out, 1, new JSONObject().put("id", id()).put("jsonrpc", "2.0")
                .put("method", "irn_subscription").put("params", new JSONObject().put("id", subscriptionId).put("data", data))
                .toString().getBytes(StandardCharsets.UTF_8));
        try {
            String text;
            while ((text = message(in, out)) != null) {
                JSONObject call = new JSONObject(text);
                // A frame without a method, such as a client's reply to an irn_subscription, is
                // dropped here. The WalletConnect relay takes that reply as the acknowledgement of
                // the delivery.
                if (call.has("method")) {
                    frame(out, 1, answer(clientId, peer, call).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            synchronized (WalletConnectRelay.class) {
                for (Map<String, Map.Entry<String, Peer>> subscribers : SUBSCRIBERS.values()) {
                    subscribers.values().removeIf(subscription -> subscription.getValue() == peer);
                }
            }
            System.out.println("== relay disconnected " + clientId);
            socket.close();
        }
    }

    /** The client id (a did:key) of a relay auth JWT whose Ed25519 signature and expiry hold; null otherwise. */
    private static String clientId(String jwt) {
        try {
            String[] parts = jwt.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            String issuer = claims.getString("iss");
            byte[] multicodec = base58(issuer.substring("did:key:z".length()));
            byte[] signed = (parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII);
            boolean valid = issuer.startsWith("did:key:z") && (multicodec[0] & 0xff) == 0xed && multicodec[1] == 1
                    && claims.getLong("exp") > System.currentTimeMillis() / 1000
                    && Ed25519.verify(Base64.getUrlDecoder().decode(parts[2]), 0, multicodec, 2, signed, 0, signed.length);
            return valid ? issuer : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] base58(String text) {
        String alphabet = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        BigInteger value = BigInteger.ZERO;
        for (char c : text.toCharArray()) {
            value = value.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(alphabet.indexOf(c)));
        }
        return value.toByteArray()[0] == 0 ? java.util.Arrays.copyOfRange(value.toByteArray(), 1, value.toByteArray().length)
                : value.toByteArray();
    }

    /** The next whole text message; answers pings and closes on its own; null once the client has closed. */
    private static String message(InputStream in, OutputStream out) throws IOException {
        DataInputStream data = new DataInputStream(in);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        while (true) {
            int first = data.readUnsignedByte();
            int second = data.readUnsignedByte();
            long length = second & 0x7f;
            length = length == 126 ? data.readUnsignedShort() : length == 127 ? data.readLong() : length;
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0) {
                data.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            data.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = first & 0x0f;
            if (opcode == 8) {
                frame(out, 8, payload);
                return null;
            } else if (opcode == 9) {
                frame(out, 10, payload);
            } else if (opcode <= 2) {
                text.write(payload);
                if ((first & 0x80) != 0) {
                    return text.toString(StandardCharsets.UTF_8);
                }
            }
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                out.write(ByteBuffer.allocate(8).putLong(payload.length).array());
            }
            out.write(payload);
            out.flush();
        }
    }

    /** A JSON-RPC id as the clients make them: the time in ms with three random digits. */
    static long id() {
        return System.currentTimeMillis() * 1000 + (long) (Math.random() * 1000);
    }

    private static JSONObject answer(String clientId, Peer peer, JSONObject call) throws Exception {
        JSONObject answer = new JSONObject().put("id", call.opt("id")).put("jsonrpc", "2.0");
        JSONObject params = call.optJSONObject("params");
        String method = call.getString("method");
        switch (method) {
            case "irn_subscribe":
                return answer.put("result", subscribe(clientId, params.getString("topic"), peer));
            case "irn_batchSubscribe": {
                JSONArray ids = new JSONArray();
                JSONArray topics = params.getJSONArray("topics");
                for (int i = 0; i < topics.length(); i++) {
                    ids.put(subscribe(clientId, topics.getString(i), peer));
                }
                return answer.put("result", ids);
            }
            case "irn_unsubscribe":
                unsubscribe(clientId, params.getString("topic"));
                return answer.put("result", true);
            case "irn_publish":
                publish(clientId, params.getString("topic"), params.getString("message"), params.optLong("ttl", 300),
                        params.optInt("tag"));
                return answer.put("result", true);
            // Only subscribe, batchSubscribe, unsubscribe and publish are handled in this stub.
            // The WalletConnect relay also serves further irn_ methods, such as
            // irn_batchUnsubscribe and irn_fetchMessages, which get the method-not-found error
            // here.
            default:
                System.out.println("== relay " + method + " -> unknown method");
                return answer.put("error", new JSONObject().put("code", -32601).put("message", "Method not found"));
        }
    }

    /** Subscribes a client to a topic and delivers what the topic holds for it; returns the subscription id. */
    static synchronized String subscribe(String clientId, String topic, Peer peer) throws Exception {
        String id = sha256Hex(clientId + topic);
        SUBSCRIBERS.computeIfAbsent(topic, t -> new LinkedHashMap<>()).put(clientId, Map.entry(id, peer));
        System.out.println("== relay irn_subscribe " + shortTopic(topic) + " by " + shortClient(clientId));
        for (Stored stored : live(topic)) {
            if (!stored.publisher.equals(clientId) && !stored.delivered.contains(clientId)) {
                deliver(clientId, id, peer, stored);
            }
        }
        return id;
    }

    static synchronized void unsubscribe(String clientId, String topic) {
        Map<String, Map.Entry<String, Peer>> subscribers = SUBSCRIBERS.get(topic);
        if (subscribers != null) {
            subscribers.remove(clientId);
        }
        System.out.println("== relay irn_unsubscribe " + shortTopic(topic) + " by " + shortClient(clientId));
    }

    /** Keeps a message for its ttl and delivers it to the topic's other subscribers. */
    static synchronized void publish(String clientId, String topic, String message, long ttl, int tag) throws Exception {
        long now = System.currentTimeMillis();
        Stored stored = new Stored(new JSONObject().put("topic", topic).put("message", message)
                .put("publishedAt", now).put("tag", tag), clientId, now + ttl * 1000);
        live(topic).add(stored);
        int delivered = 0;
        for (Map.Entry<String, Map.Entry<String, Peer>> subscriber
                : new ArrayList<>(SUBSCRIBERS.getOrDefault(topic, Map.of()).entrySet())) {
            if (!subscriber.getKey().equals(clientId)
                    && deliver(subscriber.getKey(), subscriber.getValue().getKey(), subscriber.getValue().getValue(), stored)) {
                delivered++;
            }
        }
        System.out.println("== relay irn_publish " + shortTopic(topic) + " tag " + tag + " by " + shortClient(clientId)
                + " -> " + delivered + " subscriber(s)");
    }

    /** Hands a message to a subscriber; one whose connection is gone gets it when it subscribes again. */
    private static boolean deliver(String clientId, String subscriptionId, Peer peer, Stored stored) {
        try {
            peer.deliver(subscriptionId, stored.data);
            // A message counts as delivered here as soon as its frame is written, so it is never
            // sent to that client again. The WalletConnect relay keeps a message for a subscriber
            // until the client acknowledges it.
            return stored.delivered.add(clientId);
        } catch (Exception e) {
            return false;
        }
    }

    private static List<Stored> live(String topic) {
        List<Stored> messages = MAILBOX.computeIfAbsent(topic, t -> new ArrayList<>());
        messages.removeIf(stored -> stored.expiry < System.currentTimeMillis());
        return messages;
    }

    static String sha256Hex(String text) {
        return sha256Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    static String sha256Hex(byte[] bytes) {
        try {
            return Numeric.toHexStringNoPrefix(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String shortTopic(String topic) {
        return "topic " + topic.substring(0, Math.min(8, topic.length()));
    }

    private static String shortClient(String clientId) {
        return clientId.length() > 20 ? clientId.substring(0, 20) + "…" : clientId;
    }
}
