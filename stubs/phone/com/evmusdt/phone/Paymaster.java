// Stand-in for the magic-link paymaster (paymaster.example, paymaster-demo.example): free claims of links' tokens and coin on the chain nodes' ledgers.
package com.evmusdt.phone;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * paymaster.json names the host whose chains.json seeds the chain nodes ("ledger"), the address
 * that sends the claims ("relayer") and the contracts the paymaster claims for free ("contracts").
 * A claim rebuilds the link's signed order (prefix, amount, expiry, nonce, contract, token ids; a
 * token link's prefix, amount and nonce are zero), recovers its issuer from the signature, and hands
 * the issuer's tokens or coin to the recipient in the relayer's transaction, whose hash it answers;
 * each signature is claimed once.
 */
final class Paymaster {

    private static final String TRANSFER_FROM = "transferFrom(address,address,uint256)";
    private static final Set<String> CLAIMED = new HashSet<>();

    private Paymaster() {
    }

    /** Answers a host that has a paymaster.json; false for any other host. */
    static boolean serve(HttpExchange exchange, File hostDir) throws IOException {
        File seed = new File(hostDir, "paymaster.json");
        if (!seed.isFile()) {
            return false;
        }
        int status;
        String body;
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            Map<String, String> query = PriceFeed.query(exchange.getRequestURI().getRawQuery());
            String contract = query.getOrDefault("contractAddress", "").toLowerCase();
            boolean supported = !contract.isEmpty()
                    && config.getJSONArray("contracts").toString().toLowerCase().contains("\"" + contract + "\"");
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/checkContractIsSupportedForFreeTransfers")) {
                status = supported ? 200 : 400;
                body = new JSONObject().put("supported", supported).toString();
            } else if (path.endsWith("/claimToken") || path.endsWith("/claimFreeCurrency")) {
                String hash = supported ? claim(config, new File(hostDir.getParentFile(), config.getString("ledger")), query,
                        path.endsWith("/claimToken")) : null;
                status = hash != null ? 200 : 400;
                body = new JSONObject().put("result", hash != null ? "claimed" : "refused").put("hash", hash).toString();
            } else {
                status = 404;
                body = "{}";
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        PriceFeed.send(exchange, status, "application/json", body);
        return true;
    }

    /** Does the claim on the chain's ledger: the hash of the relayer's transaction; null when it was refused. */
    private static synchronized String claim(JSONObject config, File ledgerHost, Map<String, String> query, boolean tokens)
            throws Exception {
        List<BigInteger> ids = new ArrayList<>();
        if (tokens) {
            if (!TRANSFER_FROM.equals(query.get("function"))) {
                System.out.println("== paymaster refused: unknown function");
                return null;
            }
            for (String id : query.getOrDefault("tokens", "").split(",")) {
                ids.add(new BigInteger(id.trim()));
            }
        }
        byte[] prefix = tokens ? new byte[1] : Numeric.hexStringToByteArray(query.get("prefix"));
        BigInteger amount = tokens ? BigInteger.ZERO : new BigInteger(query.get("amount"));
        BigInteger nonce = tokens ? BigInteger.ZERO : new BigInteger(query.get("nonce"));
        long expiry = Long.parseLong(query.get("expiry"));
        if (expiry * 1000 < System.currentTimeMillis()) {
            System.out.println("== paymaster refused: link expired");
            return null;
        }
        byte[] order = new byte[1 + 32 + 8 + 32 + 20 + 32 * ids.size()];
        System.arraycopy(prefix, 0, order, 0, 1);
        int pos = put(order, 1, amount, 32);
        pos = put(order, pos, BigInteger.valueOf(expiry), 8);
        pos = put(order, pos, nonce, 32);
        pos = put(order, pos, Numeric.toBigInt(query.get("contractAddress")), 20);
        for (BigInteger id : ids) {
            pos = put(order, pos, id, 32);
        }
        String r = query.get("r");
        String s = query.get("s");
        byte v = (byte) Integer.parseInt(query.get("v"));
        if (!CLAIMED.add(r + s)) {
            System.out.println("== paymaster refused: already claimed");
            return null;
        }
        String issuer = "0x" + Keys.getAddress(Sign.signedPrefixedMessageToKey(order,
                new Sign.SignatureData(v, Numeric.hexStringToByteArray(r), Numeric.hexStringToByteArray(s))));
        JSONObject chains = new JSONObject(new String(Files.readAllBytes(new File(ledgerHost, "chains.json").toPath()),
                StandardCharsets.UTF_8));
        ChainNode node = ChainNode.forChain(Long.parseLong(query.get("networkId")), chains);
        String hash = node.handOver(config.getString("relayer"), issuer, query.get("recipient"), query.get("contractAddress"), ids, amount);
        if (hash == null) {
            CLAIMED.remove(r + s);
            System.out.println("== paymaster refused: the issuer " + issuer + " does not hold what the link hands over");
            return null;
        }
        System.out.println("== paymaster claimed " + (tokens ? "token ids " + ids + " of " + query.get("contractAddress")
                : amount + " wei") + " from " + issuer + " for " + query.get("recipient") + " in " + hash);
        return hash;
    }

    private static int put(byte[] target, int pos, BigInteger value, int length) {
        System.arraycopy(Numeric.toBytesPadded(value, length), 0, target, pos, length);
        return pos + length;
    }
}
