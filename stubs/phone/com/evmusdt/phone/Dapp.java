// Stand-in for a dapp on the WalletConnect relay: pairs with the wallet, proposes a session, sends a personal_sign and an eth_sendTransaction request and checks the answers.
package com.evmusdt.phone;

import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.modes.ChaCha20Poly1305;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.math.ec.rfc7748.X25519;
import org.json.JSONArray;
import org.json.JSONObject;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * WalletConnect v2 as a dapp speaks it, on the relay in this process: a pairing (a random
 * symmetric key, its sha256 the topic) whose URI the wallet scans, a session proposal on it, and,
 * once the wallet answers with its X25519 key, the session topic from the shared key (HKDF-SHA256).
 * Messages are ChaCha20-Poly1305 envelopes, base64. After the session settles the dapp asks for a
 * personal_sign of relay.json's message, checks that the signature recovers to the session's
 * account, then asks for an eth_sendTransaction and looks its hash up on the chain node's ledger.
 * Each finding is a line "== dapp ...".
 */
final class Dapp implements WalletConnectRelay.Peer {

    private static final String CLIENT = "dapp";
    private static final long TTL = 300;
    /** The relay tag of each request; its response's tag is one more. */
    private static final Map<String, Integer> TAGS = Map.of("wc_pairingDelete", 1000, "wc_pairingPing", 1002,
            "wc_sessionPropose", 1100, "wc_sessionSettle", 1102, "wc_sessionUpdate", 1104, "wc_sessionExtend", 1106,
            "wc_sessionRequest", 1108, "wc_sessionEvent", 1110, "wc_sessionDelete", 1112, "wc_sessionPing", 1114);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JSONObject seed;
    private final File servers;
    /** Topic → its symmetric key. */
    private final Map<String, byte[]> keys = new HashMap<>();
    /** The request ids the dapp waits on → their method. */
    private final Map<Long, String> pending = new HashMap<>();
    private final byte[] privateKey = new byte[32];
    private final byte[] publicKey = new byte[32];
    private final ExecutorService inbox = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "dapp");
        thread.setDaemon(true);
        return thread;
    });
    private final String pairingTopic;
    private String sessionTopic;
    private String account;

    private Dapp(JSONObject seed, File servers) throws Exception {
        this.seed = seed;
        this.servers = servers;
        X25519.generatePrivateKey(RANDOM, privateKey);
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
        byte[] symKey = new byte[32];
        RANDOM.nextBytes(symKey);
        pairingTopic = topic(symKey);
        keys.put(pairingTopic, symKey);
    }

    /** A new dapp's pairing URI, with its session proposal already on the relay. */
    static String pair() throws Exception {
        File servers = new File(System.getProperty("phone.servers", "stubs/servers"));
        JSONObject seed = null;
        for (File host : servers.listFiles() == null ? new File[0] : servers.listFiles()) {
            File relay = new File(host, "relay.json");
            if (relay.isFile()) {
                seed = new JSONObject(new String(Files.readAllBytes(relay.toPath()), StandardCharsets.UTF_8)).getJSONObject("dapp");
            }
        }
        Dapp dapp = new Dapp(seed, servers);
        long expiry = System.currentTimeMillis() / 1000 + TTL;
        String uri = "wc:" + dapp.pairingTopic + "@2?relay-protocol=irn&symKey="
                + Numeric.toHexStringNoPrefix(dapp.keys.get(dapp.pairingTopic)) + "&expiryTimestamp=" + expiry;
        synchronized (dapp) {
            WalletConnectRelay.subscribe(CLIENT, dapp.pairingTopic, dapp);
            JSONObject namespace = new JSONObject().put("chains", new JSONArray().put(seed.getString("chain")))
                    .put("methods", new JSONArray().put("personal_sign").put("eth_sendTransaction"))
                    .put("events", new JSONArray().put("chainChanged").put("accountsChanged"));
            JSONObject metadata = new JSONObject().put("name", seed.getString("name"))
                    .put("description", seed.getString("description")).put("url", seed.getString("url"))
                    .put("icons", seed.getJSONArray("icons"));
            dapp.request(dapp.pairingTopic, "wc_sessionPropose", new JSONObject()
                    .put("requiredNamespaces", new JSONObject().put("eip155", namespace))
                    .put("optionalNamespaces", new JSONObject())
                    .put("relays", new JSONArray().put(new JSONObject().put("protocol", "irn")))
                    .put("proposer", new JSONObject().put("publicKey", Numeric.toHexStringNoPrefix(dapp.publicKey))
                            .put("metadata", metadata))
                    .put("expiryTimestamp", expiry), "wc_sessionPropose");
        }
        System.out.println("== dapp pairing " + uri);
        return uri;
    }

    @Override
    public void deliver(String subscriptionId, JSONObject data) {
        inbox.execute(() -> {
            try {
                synchronized (this) {
                    receive(data.getString("topic"), open(data.getString("topic"), data.getString("message")));
                }
            } catch (Exception e) {
                System.out.println("== dapp could not read a message on topic " + data.optString("topic") + ": " + e);
            }
        });
    }

    private void receive(String topic, JSONObject message) throws Exception {
        String method = message.optString("method", "");
        if (!method.isEmpty()) {
            JSONObject params = message.optJSONObject("params");
            if (method.equals("wc_sessionSettle")) {
                JSONArray accounts = params.getJSONObject("namespaces").getJSONObject("eip155").getJSONArray("accounts");
                account = accounts.getString(0).substring(accounts.getString(0).lastIndexOf(':') + 1);
                JSONObject controller = params.optJSONObject("controller");
                JSONObject wallet = controller == null ? null : controller.optJSONObject("metadata");
                System.out.println("== dapp session settled: " + accounts + ", wallet " + (wallet == null ? "?" : wallet.optString("name")));
            } else if (method.equals("wc_sessionDelete")) {
                System.out.println("== dapp session deleted by the wallet: " + params.optInt("code") + " " + params.optString("message"));
            } else {
                System.out.println("== dapp " + method + " from the wallet");
            }
            // Every request from the wallet is answered with result true, and its params are only
            // read for printing and for the account. The WalletConnect Sign client instead
            // validates a wc_sessionSettle request (relay, controller, namespaces, expiry) before
            // it acknowledges it, so here a settle that names no eip155 account fails while being
            // read and is never answered, and any other settle is accepted as it is.
            publish(topic, new JSONObject().put("id", message.get("id")).put("jsonrpc", "2.0").put("result", true),
                    TAGS.getOrDefault(method, 1000) + 1);
            if (method.equals("wc_sessionSettle")) {
                String text = seed.getString("message");
                sessionRequest("personal_sign", new JSONArray()
                        .put(Numeric.toHexString(text.getBytes(StandardCharsets.UTF_8))).put(account));
            }
            return;
        }
        String asked = pending.remove(message.optLong("id"));
        JSONObject error = message.optJSONObject("error");
        if (asked == null) {
            return;
        }
        if (error != null) {
            System.out.println("== dapp " + asked + " rejected by the wallet: " + error.optInt("code") + " " + error.optString("message"));
        } else if (asked.equals("wc_sessionPropose")) {
            byte[] sessionKey = sharedKey(Numeric.hexStringToByteArray(
                    message.getJSONObject("result").getString("responderPublicKey")));
            sessionTopic = topic(sessionKey);
            keys.put(sessionTopic, sessionKey);
            System.out.println("== dapp proposal approved; session topic " + sessionTopic.substring(0, 8));
            WalletConnectRelay.subscribe(CLIENT, sessionTopic, this);
        } else if (asked.equals("personal_sign")) {
            byte[] signature = Numeric.hexStringToByteArray(message.getString("result"));
            byte v = signature[64] < 27 ? (byte) (signature[64] + 27) : signature[64];
            BigInteger key = Sign.signedPrefixedMessageToKey(seed.getString("message").getBytes(StandardCharsets.UTF_8),
                    new Sign.SignatureData(v, Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64)));
            String signer = "0x" + Keys.getAddress(key);
            System.out.println("== dapp personal_sign " + (signer.equalsIgnoreCase(account)
                    ? "verified: the signature recovers to " + account : "NOT verified: it recovers to " + signer + ", not " + account));
        } else if (asked.equals("eth_sendTransaction")) {
            String hash = message.getString("result");
            JSONObject chains = new JSONObject(new String(Files.readAllBytes(
                    new File(servers, "rpc.chains.example/chains.json").toPath()), StandardCharsets.UTF_8));
            ChainNode node = ChainNode.forChain(Long.parseLong(seed.getString("chain").substring("eip155:".length())), chains);
            Object mined = JsonRpc.ask(node::handle, "eth_getTransactionByHash", hash);
            JSONObject tx = mined instanceof JSONObject ? (JSONObject) mined : null;
            JSONObject asks = seed.getJSONObject("transaction");
            boolean same = tx != null && tx.optString("from").equalsIgnoreCase(account)
                    && tx.optString("to").equalsIgnoreCase(asks.getString("to"))
                    && Numeric.toBigInt(tx.optString("value", "0x0")).equals(Numeric.toBigInt(asks.getString("value")));
            System.out.println("== dapp eth_sendTransaction " + hash + (tx == null ? ": NOT on the chain node's ledger"
                    : same ? ": on the chain node's ledger, " + Numeric.toBigInt(tx.optString("value")) + " wei from " + account + " to " + asks.getString("to")
                    : ": on the ledger but not as asked: " + tx));
        }
        if (asked.equals("personal_sign")) {
            JSONObject transaction = new JSONObject(seed.getJSONObject("transaction").toString()).put("from", account);
            sessionRequest("eth_sendTransaction", new JSONArray().put(transaction));
        }
    }

    private void sessionRequest(String method, JSONArray params) throws Exception {
        System.out.println("== dapp asks " + method + " " + params);
        request(sessionTopic, "wc_sessionRequest", new JSONObject().put("chainId", seed.getString("chain"))
                .put("request", new JSONObject().put("method", method).put("params", params)
                        .put("expiryTimestamp", System.currentTimeMillis() / 1000 + TTL)), method);
    }

    /** Publishes a request; its answer is read as the answer to awaited. */
    private void request(String topic, String method, JSONObject params, String awaited) throws Exception {
        long id = WalletConnectRelay.id();
        pending.put(id, awaited);
        publish(topic, new JSONObject().put("id", id).put("jsonrpc", "2.0").put("method", method).put("params", params),
                TAGS.get(method));
    }

    /** Seals a message for the topic (a type 0 envelope: type, nonce, ciphertext) and publishes it. */
    private void publish(String topic, JSONObject message, int tag) throws Exception {
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        byte[] plain = message.toString().getBytes(StandardCharsets.UTF_8);
        ChaCha20Poly1305 cipher = new ChaCha20Poly1305();
        cipher.init(true, new ParametersWithIV(new KeyParameter(keys.get(topic)), nonce));
        byte[] sealed = new byte[cipher.getOutputSize(plain.length)];
        cipher.doFinal(sealed, cipher.processBytes(plain, 0, plain.length, sealed, 0));
        byte[] envelope = ByteBuffer.allocate(1 + 12 + sealed.length).put((byte) 0).put(nonce).put(sealed).array();
        WalletConnectRelay.publish(CLIENT, topic, Base64.getEncoder().encodeToString(envelope), TTL, tag);
    }

    /** Opens a type 0 envelope with the topic's key, or a type 1 one (sender's public key first) with the shared key. */
    private JSONObject open(String topic, String message) throws Exception {
        ByteBuffer envelope = ByteBuffer.wrap(Base64.getMimeDecoder().decode(message));
        byte type = envelope.get();
        byte[] key = keys.get(topic);
        if (type == 1) {
            byte[] sender = new byte[32];
            envelope.get(sender);
            key = sharedKey(sender);
        }
        byte[] nonce = new byte[12];
        envelope.get(nonce);
        byte[] sealed = new byte[envelope.remaining()];
        envelope.get(sealed);
        ChaCha20Poly1305 cipher = new ChaCha20Poly1305();
        cipher.init(false, new ParametersWithIV(new KeyParameter(key), nonce));
        byte[] plain = new byte[cipher.getOutputSize(sealed.length)];
        cipher.doFinal(plain, cipher.processBytes(sealed, 0, sealed.length, plain, 0));
        return new JSONObject(new String(plain, StandardCharsets.UTF_8));
    }

    /** The symmetric key both sides derive: HKDF-SHA256 of the X25519 agreement with the peer's public key. */
    private byte[] sharedKey(byte[] peer) {
        byte[] shared = new byte[32];
        X25519.calculateAgreement(privateKey, 0, peer, 0, shared, 0);
        HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
        hkdf.init(new HKDFParameters(shared, new byte[0], new byte[0]));
        byte[] key = new byte[32];
        hkdf.generateBytes(key, 0, 32);
        return key;
    }

    private static String topic(byte[] symKey) {
        return WalletConnectRelay.sha256Hex(symKey);
    }
}
