// Stand-in for the LI.FI API behind the app's proxy (proxy-primary.example/api/lifi): quotes from the market, deposits and payouts on the chain ledgers, transfer status.
package com.evmusdt.phone;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * lifi.json holds the bridge's key, the tool that carries the transfers, LI.FI's own fee and the
 * integrators' fee wallets. A quote opens a bridge order: its fee is LI.FI's share plus the
 * integrator's (the "fee" the request names), both taken from the amount sent; its transaction
 * request calls the router. Status follows the order on the ledgers.
 *
 * <p>Bitcoin and Solana sources ("bitcoin" and "solana" in lifi.json: the ledger's host, the
 * bridge's deposit address there and the integrators' fee wallets) deposit by a transfer instead:
 * an unsigned PSBT spending the source address's confirmed coins (at most "maxInputs") to the
 * deposit, the fee wallet, change and an OP_RETURN of the order id, or a Solana transaction with
 * the wallet as fee payer and signer that pays both by System transfers and carries the id as a
 * memo. Status finds the order by that id in the transaction on its ledger and pays out once the
 * deposit is in (on Bitcoin: confirmed).
 */
final class LifiServer {

    private static final String BASE = "/api/lifi/";
    private static final String BITCOIN = "20000000000001";
    private static final String SOLANA = "1151111081099710";
    /** Orders deposited on the Bitcoin or Solana ledger, by id (the bridge keeps those its router takes). */
    private static final Map<String, Bridge.Order> DEPOSITS = new ConcurrentHashMap<>();

    private LifiServer() {
    }

    /** Answers a GET on a host that has a lifi.json; false for any other host. */
    static boolean serve(HttpExchange exchange, File hostDir) throws IOException {
        File seedFile = new File(hostDir, "lifi.json");
        String path = exchange.getRequestURI().getPath();
        if (!seedFile.isFile() || !path.startsWith(BASE)) {
            return false;
        }
        String[] answer;
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
            Bridge bridge = Bridge.forSeed(hostDir.getParentFile(), seed);
            Map<String, String> query = PriceFeed.query(exchange.getRequestURI().getRawQuery());
            // Only the quote and status paths answer here, and any other path under the prefix
            // gets a 404 in this stub. LI.FI also serves other endpoints, such as its chain and
            // token lists.
            switch (path.substring(BASE.length())) {
                case "quote":
                    answer = quote(bridge, seed, query, hostDir.getParentFile());
                    break;
                case "status":
                    answer = status(bridge, seed, query, hostDir.getParentFile());
                    break;
                default:
                    answer = error(404, 1000, "Not found: " + path);
            }
        } catch (Exception e) {
            answer = error(500, 1000, String.valueOf(e));
        }
        PriceFeed.send(exchange, Integer.parseInt(answer[0]), "application/json", answer[1]);
        return true;
    }

    private static String[] quote(Bridge bridge, JSONObject seed, Map<String, String> query, File root) throws Exception {
        String fromChain = query.getOrDefault("fromChain", "");
        String toChain = query.getOrDefault("toChain", "");
        JSONObject ledger = seed.optJSONObject(BITCOIN.equals(fromChain) ? "bitcoin" : SOLANA.equals(fromChain) ? "solana" : "");
        JSONObject fromToken = ledger != null ? coin(fromChain, query.getOrDefault("fromToken", ""))
                : evmChain(fromChain) ? bridge.token(fromChain, query.getOrDefault("fromToken", "")) : null;
        JSONObject toToken = evmChain(toChain) ? bridge.token(toChain, query.getOrDefault("toToken", "")) : null;
        // This stub refuses, as having no quote, a transfer whose source and destination chain are
        // the same. LI.FI also quotes swaps within one chain.
        if (fromToken == null || toToken == null || fromChain.equals(toChain)) {
            return error(404, 1002, "No available quotes for the requested transfer");
        }
        BigInteger amount;
        double slippage;
        double feeRate;
        try {
            amount = new BigInteger(query.getOrDefault("fromAmount", ""));
            slippage = Double.parseDouble(query.getOrDefault("slippage", "0.005"));
            feeRate = Double.parseDouble(query.getOrDefault("fee", "0"));
        } catch (NumberFormatException e) {
            return error(400, 1011, "Invalid request: " + e.getMessage());
        }
        String integrator = query.getOrDefault("integrator", "");
        String feeWallet = (ledger != null ? ledger : seed).getJSONObject("integrators").optString(integrator, "");
        if (feeRate > 0 && feeWallet.isEmpty()) {
            return error(400, 1011, "Integrator " + integrator + " has no fee wallet configured");
        }
        Bridge.Order order = new Bridge.Order();
        order.fromChain = fromChain;
        order.fromToken = query.get("fromToken").toLowerCase();
        order.fromAmount = amount;
        order.fromAddress = query.getOrDefault("fromAddress", "");
        order.fromAddress = ledger != null ? order.fromAddress : order.fromAddress.toLowerCase();
        order.toChain = toChain;
        order.toToken = query.get("toToken").toLowerCase();
        order.toAddress = query.getOrDefault("toAddress", order.fromAddress).toLowerCase();
        order.fee = share(amount, feeRate);
        order.feeWallet = feeWallet;
        BigInteger lifiFee = share(amount, seed.optDouble("lifiFee", 0));
        order.toAmount = bridge.convert(amount.subtract(order.fee).subtract(lifiFee), fromToken, toToken);
        if (order.toAmount.signum() <= 0) {
            return error(404, 1002, "No available quotes for the requested transfer");
        }
        JSONObject transaction;
        if (ledger == null) {
            bridge.open(order);
            boolean coin = Bridge.isNative(order.fromToken);
            // This stub gives the transaction request a fixed gas price and gas limit. LI.FI fills
            // them in from an estimate for the source chain.
            transaction = new JSONObject().put("to", bridge.address()).put("from", order.fromAddress)
                    .put("data", bridge.depositData(order)).put("value", "0x" + (coin ? amount : BigInteger.ZERO).toString(16))
                    .put("chainId", Long.parseLong(fromChain)).put("gasPrice", "0x3b9aca00").put("gasLimit", "0x493e0");
        } else if (BITCOIN.equals(fromChain)) {
            EsploraNode node = EsploraNode.forSeed(new File(new File(root, ledger.getString("ledger")), "esplora.json"));
            long[] required = new long[1];
            String psbt = psbt(node, ledger, order, required);
            if (psbt == null) {
                return error(400, 1004, "The source address cannot fund this transfer: " + required[0]
                        + " sats required (amount and network fee) from at most " + ledger.optInt("maxInputs", 100)
                        + " confirmed coins");
            }
            transaction = new JSONObject().put("to", ledger.getString("deposit")).put("from", order.fromAddress)
                    .put("data", psbt).put("value", amount.toString()).put("chainId", Long.parseLong(fromChain));
        } else {
            SolanaNode node = SolanaNode.forSeed(new File(new File(root, ledger.getString("ledger")), "solana.json"));
            transaction = new JSONObject().put("data", solanaTransaction(node, ledger, order))
                    .put("chainId", Long.parseLong(fromChain));
        }
        if (ledger != null) {
            DEPOSITS.put(order.id, order);
        }
        String tool = seed.optString("tool");
        String toAmountMin = share(order.toAmount, 1 - slippage).toString();
        JSONObject feeCost = new JSONObject().put("name", "LIFI Fixed Fee")
                .put("amount", order.fee.add(lifiFee).toString())
                .put("amountUSD", bridge.usdValue(order.fee.add(lifiFee), fromToken)).put("included", true)
                .put("token", token(fromChain, order.fromToken, fromToken))
                .put("feeSplit", new JSONObject().put("integratorFee", order.fee.toString()).put("lifiFee", lifiFee.toString())
                        .put("recipients", new JSONArray().put(new JSONObject().put("walletAddress", feeWallet)
                                .put("type", "INTEGRATOR").put("name", integrator))));
        // The estimate's gas costs are always an empty list here. A LI.FI quote lists the
        // estimated gas costs of the transfer.
        JSONObject estimate = new JSONObject().put("tool", tool).put("approvalAddress", bridge.address())
                .put("approvalReset", false).put("fromAmount", amount.toString()).put("toAmount", order.toAmount.toString())
                .put("toAmountMin", toAmountMin).put("fromAmountUSD", bridge.usdValue(amount, fromToken))
                .put("toAmountUSD", bridge.usdValue(order.toAmount, toToken))
                .put("executionDuration", seed.optLong("executionDuration", 120))
                .put("feeCosts", new JSONArray().put(feeCost)).put("gasCosts", new JSONArray());
        JSONObject action = new JSONObject().put("fromChainId", Long.parseLong(fromChain)).put("toChainId", Long.parseLong(toChain))
                .put("fromToken", token(fromChain, order.fromToken, fromToken)).put("toToken", token(toChain, order.toToken, toToken))
                .put("fromAmount", amount.toString()).put("fromAddress", order.fromAddress).put("toAddress", order.toAddress)
                .put("slippage", slippage);
        // This stub always leaves includedSteps empty. A LI.FI quote lists the steps the transfer
        // is made of.
        JSONObject body = new JSONObject().put("id", "0x" + order.id).put("type", "lifi").put("tool", tool)
                .put("toolDetails", new JSONObject().put("key", tool).put("name", seed.optString("toolName", tool)))
                .put("action", action).put("estimate", estimate).put("integrator", integrator)
                .put("includedSteps", new JSONArray()).put("transactionRequest", transaction);
        return new String[] {"200", body.toString()};
    }

    private static String[] status(Bridge bridge, JSONObject seed, Map<String, String> query, File root) throws Exception {
        String hash = query.getOrDefault("txHash", "");
        String fromChain = query.getOrDefault("fromChain", "");
        JSONObject body = new JSONObject().put("tool", query.getOrDefault("bridge", ""));
        if (BITCOIN.equals(fromChain) || SOLANA.equals(fromChain)) {
            JSONObject ledger = seed.getJSONObject(BITCOIN.equals(fromChain) ? "bitcoin" : "solana");
            File host = new File(root, ledger.getString("ledger"));
            String[] deposit = BITCOIN.equals(fromChain)
                    ? bitcoinDeposit(EsploraNode.forSeed(new File(host, "esplora.json")), ledger, hash)
                    : solanaDeposit(SolanaNode.forSeed(new File(host, "solana.json")), ledger, hash);
            Bridge.Order order = deposit == null ? null : DEPOSITS.get(deposit[0]);
            if (order == null) {
                return new String[] {"200", body.put("status", deposit == null ? "NOT_FOUND" : "INVALID")
                        .put("substatusMessage", deposit == null ? "The transaction was not found" : "Not a LI.FI transfer")
                        .put("sending", new JSONObject().put("txHash", hash)).toString()};
            }
            if (!deposit[1].equals("in")) {
                return new String[] {"200", body.put("status", "PENDING").put("substatus", "WAIT_SOURCE_CONFIRMATIONS")
                        .put("substatusMessage", "The deposit is waiting for its confirmation.")
                        .put("sending", new JSONObject().put("txHash", hash).put("chainId", Long.parseLong(fromChain))
                                .put("amount", order.fromAmount.toString())).toString()};
            }
            if (order.sourceHash.isEmpty()) {
                order.sourceHash = hash;
            }
        }
        Bridge.Order order = bridge.bySourceHash(hash);
        if (order == null) {
            order = DEPOSITS.values().stream().filter(o -> o.sourceHash.equalsIgnoreCase(hash)).findFirst().orElse(null);
        }
        if (order == null) {
            Boolean mined = evmChain(fromChain) ? bridge.sourceMined(fromChain, hash) : null;
            // A transaction that is in but did not deposit into the router is no transfer of LI.FI's.
            return new String[] {"200", body.put("status", mined == null ? "NOT_FOUND" : "INVALID")
                    .put("substatusMessage", mined == null ? "The transaction was not found" : "Not a LI.FI transfer")
                    .put("sending", new JSONObject().put("txHash", hash)).toString()};
        }
        bridge.settle(order);
        body.put("sending", new JSONObject().put("txHash", order.sourceHash).put("chainId", Long.parseLong(order.fromChain))
                .put("amount", order.fromAmount.toString()));
        if (!order.failure.isEmpty()) {
            body.put("status", "FAILED").put("substatus", "UNKNOWN_ERROR").put("substatusMessage", order.failure);
        } else {
            body.put("status", "DONE").put("substatus", "COMPLETED").put("substatusMessage", "The transfer is complete.")
                    .put("receiving", new JSONObject().put("txHash", order.destinationHash)
                            .put("chainId", Long.parseLong(order.toChain)).put("amount", order.toAmount.toString()));
        }
        return new String[] {"200", body.put("lifiExplorerLink", "https://scan.li.fi/tx/" + order.sourceHash).toString()};
    }

    /** The chain's coin as LI.FI lists it ("bitcoin" on Bitcoin, the System program on Solana); null for any other token. */
    private static JSONObject coin(String chain, String token) throws Exception {
        if (BITCOIN.equals(chain) && token.equals("bitcoin")) {
            return new JSONObject().put("symbol", "BTC").put("decimals", 8).put("name", "Bitcoin");
        }
        if (SOLANA.equals(chain) && token.equals(SolanaNode.SYSTEM_PROGRAM)) {
            return new JSONObject().put("symbol", "SOL").put("decimals", 9).put("name", "Solana");
        }
        return null;
    }

    /**
     * The unsigned PSBT (hex) of the order's deposit from its source address: the largest confirmed
     * coins first, as many as the amount and the fee at the ledger's half-hour rate need. Null when
     * at most maxInputs coins fall short; {@code required} then holds what they would need to hold.
     */
    private static String psbt(EsploraNode node, JSONObject ledger, Bridge.Order order, long[] required) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        String[] answer = node.answer("GET", "/api/address/" + order.fromAddress + "/utxo", "", now);
        if (!answer[0].equals("200")) {
            throw new IllegalArgumentException(answer[2]);
        }
        List<JSONObject> coins = new ArrayList<>();
        JSONArray utxos = new JSONArray(answer[2]);
        for (int i = 0; i < utxos.length(); i++) {
            if (utxos.getJSONObject(i).getJSONObject("status").optBoolean("confirmed")) {
                coins.add(utxos.getJSONObject(i));
            }
        }
        coins.sort((a, b) -> Long.compare(b.optLong("value"), a.optLong("value")));
        long rate = new JSONObject(node.answer("GET", "/api/v1/fees/recommended", "", now)[2]).getLong("halfHourFee");
        long amount = order.fromAmount.longValueExact();
        byte[] source = EsploraNode.scriptOf(order.fromAddress);
        byte[] memo = EsploraNode.unhex("6a20" + order.id);
        int maxInputs = ledger.optInt("maxInputs", 100);
        long total = 0;
        int used = 0;
        // Inputs 68 vB, outputs 31 vB (deposit, fee, change), the OP_RETURN 43 vB, 11 vB around them.
        while (used < Math.min(coins.size(), maxInputs) && total < amount + rate * (11 + 68L * used + 3 * 31 + 43)) {
            total += coins.get(used++).getLong("value");
        }
        long fee = rate * (11 + 68L * used + 3 * 31 + 43);
        if (total < amount + fee) {
            required[0] = amount + rate * (11 + 68L * Math.max(1, used) + 3 * 31 + 43);
            return null;
        }
        List<Object[]> outs = new ArrayList<>();
        outs.add(new Object[] {amount - order.fee.longValueExact(), EsploraNode.scriptOf(ledger.getString("deposit"))});
        if (order.fee.signum() > 0) {
            outs.add(new Object[] {order.fee.longValueExact(), EsploraNode.scriptOf(order.feeWallet)});
        }
        outs.add(new Object[] {0L, memo});
        // Change below the dust limit goes to the miners.
        if (total - amount - fee >= 546) {
            outs.add(new Object[] {total - amount - fee, source});
        }
        ByteArrayOutputStream tx = new ByteArrayOutputStream();
        tx.writeBytes(new byte[] {2, 0, 0, 0});
        tx.write(used);
        for (int i = 0; i < used; i++) {
            byte[] txid = EsploraNode.unhex(coins.get(i).getString("txid"));
            for (int b = 31; b >= 0; b--) {
                tx.write(txid[b]);
            }
            tx.writeBytes(le(coins.get(i).getLong("vout"), 4));
            tx.write(0);
            tx.writeBytes(le(0xfffffffdL, 4));
        }
        tx.write(outs.size());
        for (Object[] out : outs) {
            tx.writeBytes(le((Long) out[0], 8));
            tx.write(((byte[]) out[1]).length);
            tx.writeBytes((byte[]) out[1]);
        }
        tx.writeBytes(new byte[4]);
        ByteArrayOutputStream psbt = new ByteArrayOutputStream();
        psbt.writeBytes(new byte[] {0x70, 0x73, 0x62, 0x74, (byte) 0xff, 1, 0});
        compact(psbt, tx.size());
        psbt.writeBytes(tx.toByteArray());
        psbt.write(0);
        for (int i = 0; i < used; i++) {
            // The witness UTXO: the coin's value and its script (the source address's).
            psbt.writeBytes(new byte[] {1, 1});
            compact(psbt, 8 + 1 + source.length);
            psbt.writeBytes(le(coins.get(i).getLong("value"), 8));
            psbt.write(source.length);
            psbt.writeBytes(source);
            psbt.write(0);
        }
        for (int i = 0; i < outs.size(); i++) {
            psbt.write(0);
        }
        return EsploraNode.hex(psbt.toByteArray());
    }

    /** {order id, "in" once confirmed or "waiting"} of a Bitcoin transaction paying a deposit; null when the ledger lacks it. */
    private static String[] bitcoinDeposit(EsploraNode node, JSONObject ledger, String txid) throws Exception {
        String[] answer = node.answer("GET", "/api/tx/" + txid, "", System.currentTimeMillis() / 1000);
        if (!answer[0].equals("200")) {
            return null;
        }
        JSONObject tx = new JSONObject(answer[2]);
        JSONArray outs = tx.getJSONArray("vout");
        String id = "";
        long deposited = 0;
        for (int i = 0; i < outs.length(); i++) {
            JSONObject out = outs.getJSONObject(i);
            if (out.getString("scriptpubkey").matches("6a20[0-9a-f]{64}")) {
                id = out.getString("scriptpubkey").substring(4);
            } else if (ledger.getString("deposit").equals(out.optString("scriptpubkey_address"))) {
                deposited += out.getLong("value");
            }
        }
        Bridge.Order order = DEPOSITS.get(id);
        if (order == null || deposited < order.fromAmount.subtract(order.fee).longValueExact()) {
            return new String[] {"", ""};
        }
        return new String[] {id, tx.getJSONObject("status").optBoolean("confirmed") ? "in" : "waiting"};
    }

    /**
     * The Solana deposit: on a fresh blockhash, the wallet (fee payer, the one signer) pays the
     * deposit and the integrator's fee wallet and notes the order id in a memo. Base64, its
     * signature left empty.
     */
    private static String solanaTransaction(SolanaNode node, JSONObject ledger, Bridge.Order order) throws Exception {
        String user = order.fromAddress;
        List<String> keys = new ArrayList<>();
        keys.add(user);
        keys.add(ledger.getString("deposit"));
        boolean fee = order.fee.signum() > 0;
        if (fee) {
            keys.add(order.feeWallet);
        }
        keys.add(SolanaNode.SYSTEM_PROGRAM);
        keys.add(SolanaNode.MEMO_PROGRAM);
        int system = keys.size() - 2;
        String blockhash = ((JSONObject) JsonRpc.ask(node::handle, "getLatestBlockhash")).getJSONObject("value")
                .getString("blockhash");
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.writeBytes(new byte[] {1, 0, 2});
        compact(message, keys.size());
        for (String key : keys) {
            message.writeBytes(SolanaNode.base58Decode(key));
        }
        message.writeBytes(SolanaNode.base58Decode(blockhash));
        message.write(fee ? 3 : 2);
        transfer(message, system, 1, order.fromAmount.subtract(order.fee).longValueExact());
        if (fee) {
            transfer(message, system, 2, order.fee.longValueExact());
        }
        byte[] memo = order.id.getBytes(StandardCharsets.UTF_8);
        message.write(system + 1);
        message.write(0);
        compact(message, memo.length);
        message.writeBytes(memo);
        ByteArrayOutputStream tx = new ByteArrayOutputStream();
        tx.write(1);
        tx.writeBytes(new byte[64]);
        tx.writeBytes(message.toByteArray());
        return Base64.getEncoder().encodeToString(tx.toByteArray());
    }

    /** A System transfer from the fee payer (key 0) to key {@code to}. */
    private static void transfer(ByteArrayOutputStream message, int system, int to, long lamports) {
        message.write(system);
        message.write(2);
        message.write(0);
        message.write(to);
        message.write(12);
        message.writeBytes(le(2, 4));
        message.writeBytes(le(lamports, 8));
    }

    /** {order id, "in"} of a Solana transaction that went through with a memo of ours; null when the ledger lacks it. */
    private static String[] solanaDeposit(SolanaNode node, JSONObject ledger, String signature) throws Exception {
        Object found = JsonRpc.ask(node::handle, "getTransaction", signature);
        if (!(found instanceof JSONObject)) {
            return null;
        }
        JSONObject tx = (JSONObject) found;
        JSONArray instructions = tx.getJSONObject("transaction").getJSONObject("message").getJSONArray("instructions");
        for (int i = 0; i < instructions.length(); i++) {
            JSONObject instruction = instructions.getJSONObject(i);
            if (SolanaNode.MEMO_PROGRAM.equals(instruction.optString("programId")) && tx.getJSONObject("meta").isNull("err")) {
                String id = new String(SolanaNode.base58Decode(instruction.getString("data")), StandardCharsets.UTF_8);
                return DEPOSITS.containsKey(id) ? new String[] {id, "in"} : new String[] {"", ""};
            }
        }
        return new String[] {"", ""};
    }

    private static byte[] le(long value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static void compact(ByteArrayOutputStream out, int value) {
        if (value < 0xfd) {
            out.write(value);
        } else {
            out.write(0xfd);
            out.writeBytes(le(value, 2));
        }
    }

    private static boolean evmChain(String chain) {
        return chain.matches("[0-9]{1,7}");
    }

    /** A token as LI.FI lists it. */
    private static JSONObject token(String chain, String address, JSONObject known) throws Exception {
        return new JSONObject().put("address", Bridge.isNative(address) ? Bridge.NATIVE_EVM : address)
                .put("chainId", Long.parseLong(chain)).put("symbol", known.optString("symbol"))
                .put("decimals", known.optInt("decimals")).put("name", known.optString("name", known.optString("symbol")));
    }

    /** The part {@code rate} of an amount, rounded down. */
    private static BigInteger share(BigInteger amount, double rate) {
        return new BigDecimal(amount).multiply(BigDecimal.valueOf(rate)).setScale(0, RoundingMode.DOWN).toBigInteger();
    }

    private static String[] error(int status, int code, String message) {
        return new String[] {String.valueOf(status), "{\"message\":" + JSONObject.quote(message) + ",\"code\":" + code + "}"};
    }
}
