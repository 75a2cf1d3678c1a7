// Stand-in for the Rango basic API behind the app's proxy (proxy.example/api/rango): swappers, quotes from the market, swaps with deposits and payouts on the chain ledgers, status.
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
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * rango.json holds the bridge's key, the ledger chain of each Rango blockchain name and the
 * swappers: their limits in units of the asset sent, fee rate, time and the blockchains each one
 * connects. A swap opens a bridge order whose EVM transaction calls the router, with an approval
 * first while the ledger's allowance falls short; from TRON, Bitcoin and Solana its transaction
 * pays the bridge's own account on that ledger, where the status finds the deposit.
 */
final class RangoServer {

    private static final String BASE = "/api/rango/";
    /** Source chains whose deposit is a plain payment to the bridge's own account on that ledger. */
    private static final java.util.List<String> LEDGERS = java.util.Arrays.asList("TRON", "BTC", "SOLANA");
    /** The orders from those ledgers, which the bridge's router never sees. */
    private static final Map<String, Bridge.Order> ORDERS = new java.util.concurrent.ConcurrentHashMap<>();

    private RangoServer() {
    }

    /** Answers a GET on a host that has a rango.json; false for any other host. */
    static boolean serve(HttpExchange exchange, File hostDir) throws IOException {
        File seedFile = new File(hostDir, "rango.json");
        String path = exchange.getRequestURI().getPath();
        if (!seedFile.isFile() || !path.startsWith(BASE)) {
            return false;
        }
        int status = 200;
        String body;
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
            Bridge bridge = Bridge.forSeed(hostDir.getParentFile(), seed);
            Map<String, String> query = PriceFeed.query(exchange.getRequestURI().getRawQuery());
            // The apiKey query parameter is never read, so every request is answered without the
            // API key that Rango's basic API requires.
            switch (path.substring(BASE.length())) {
                case "basic/meta/swappers":
                    body = seed.getJSONArray("swappers").toString();
                    break;
                case "basic/quote":
                    body = route(bridge, hostDir.getParentFile(), seed, query, false).toString();
                    break;
                case "basic/swap":
                    body = route(bridge, hostDir.getParentFile(), seed, query, true).toString();
                    break;
                case "basic/status":
                    body = status(bridge, hostDir.getParentFile(), seed, query).toString();
                    break;
                default:
                    status = 404;
                    body = "{\"error\":\"Not found\"}";
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        PriceFeed.send(exchange, status, "application/json", body);
        return true;
    }

    /** A quote, or with {@code swap} an opened order and its transaction. */
    private static JSONObject route(Bridge bridge, File root, JSONObject seed, Map<String, String> query, boolean swap) throws Exception {
        JSONObject answer = new JSONObject().put("requestId", UUID.randomUUID().toString());
        String[] from = asset(query.getOrDefault("from", ""));
        String[] to = asset(query.getOrDefault("to", ""));
        JSONObject chains = seed.getJSONObject("blockchains");
        String fromChain = chains.optString(from[0], "");
        String toChain = chains.optString(to[0], "");
        JSONObject fromToken = fromChain.isEmpty() ? null : token(bridge, fromChain, from[2]);
        JSONObject toToken = toChain.isEmpty() || "BTC".equals(toChain) || "SOLANA".equals(toChain) ? null : bridge.token(toChain, to[2]);
        JSONObject swapper = swapper(seed, query.getOrDefault("swappers", ""), from[0], to[0]);
        // Deposits go through the router on the EVM ledgers and to the bridge's account on the others; payouts go to EVM or TRON.
        if (fromToken == null || toToken == null || swapper == null || fromChain.equals(toChain)) {
            return answer.put("resultType", "NO_ROUTE").put("route", JSONObject.NULL).put("error", "No route found")
                    .put("errorCode", "NO_ROUTE");
        }
        BigInteger amount = new BigInteger(query.getOrDefault("amount", "0"));
        JSONObject limits = swapper.optJSONObject("limits");
        BigInteger min = limits == null ? BigInteger.ZERO : units(limits.optString("min", "0"), fromToken);
        BigInteger max = limits == null ? BigInteger.ZERO : units(limits.optString("max", "0"), fromToken);
        if (amount.compareTo(min) < 0 || (max.signum() > 0 && amount.compareTo(max) > 0)) {
            return answer.put("resultType", "INPUT_LIMIT_ISSUE").put("route", JSONObject.NULL).put("errorCode", "INPUT_LIMIT_ISSUE")
                    .put("error", swapper.getString("title") + " takes " + limits.optString("min") + " to " + limits.optString("max")
                            + " " + fromToken.optString("symbol"));
        }
        BigInteger fee = new BigDecimal(amount).multiply(BigDecimal.valueOf(swapper.optDouble("fee", 0)))
                .setScale(0, RoundingMode.DOWN).toBigInteger();
        BigInteger output = bridge.convert(amount.subtract(fee), fromToken, toToken);
        double slippage = Double.parseDouble(query.getOrDefault("slippage", "1")) / 100;
        BigInteger outputMin = new BigDecimal(output).multiply(BigDecimal.valueOf(1 - slippage))
                .setScale(0, RoundingMode.DOWN).toBigInteger();
        JSONObject route = new JSONObject()
                .put("swapper", new JSONObject().put("id", swapper.getString("id")).put("title", swapper.getString("title"))
                        .put("logo", swapper.optString("logo")))
                .put("outputAmount", output.toString()).put("outputAmountMin", outputMin.toString())
                .put("outputAmountUsd", Double.parseDouble(bridge.usdValue(output, toToken)))
                .put("feeUsd", Double.parseDouble(bridge.usdValue(fee, fromToken)))
                .put("estimatedTimeInSeconds", swapper.optLong("estimatedTimeInSeconds", 300));
        answer.put("resultType", "OK").put("route", route).put("error", JSONObject.NULL);
        if (!swap) {
            return answer;
        }
        Bridge.Order order = new Bridge.Order();
        order.fromChain = fromChain;
        order.fromToken = LEDGERS.contains(fromChain) ? from[2] : from[2].isEmpty() ? Bridge.NATIVE_EVM : from[2].toLowerCase(Locale.ROOT);
        order.fromAmount = amount;
        order.fromAddress = LEDGERS.contains(fromChain) ? query.getOrDefault("fromAddress", "")
                : query.getOrDefault("fromAddress", "").toLowerCase(Locale.ROOT);
        order.toChain = toChain;
        order.toToken = "TRON".equals(toChain) ? to[2] : to[2].isEmpty() ? Bridge.NATIVE_EVM : to[2].toLowerCase(Locale.ROOT);
        order.toAmount = output;
        order.toAddress = "TRON".equals(toChain) ? query.getOrDefault("toAddress", "")
                : query.getOrDefault("toAddress", "").toLowerCase(Locale.ROOT);
        if (LEDGERS.contains(fromChain)) {
            ORDERS.put(order.id, order);
            return ledgerDeposit(bridge, root, seed, order, from[0], answer.put("requestId", order.id));
        }
        bridge.open(order);
        boolean coin = Bridge.isNative(order.fromToken);
        // The gas limit and gas price are fixed values for every route, and the EIP-1559 fee
        // fields are always null, whereas Rango fills the transaction's gas fields from its own
        // estimates for the route.
        JSONObject tx = new JSONObject().put("type", "EVM")
                .put("blockChain", new JSONObject().put("name", from[0]).put("chainId", "0x" + Long.toHexString(Long.parseLong(fromChain)))
                        .put("defaultDecimals", 18))
                .put("from", order.fromAddress).put("txTo", bridge.address()).put("txData", bridge.depositData(order))
                .put("value", "0x" + (coin ? amount : BigInteger.ZERO).toString(16)).put("gasLimit", "0x493e0")
                .put("gasPrice", "1000000000").put("maxFeePerGas", JSONObject.NULL).put("maxPriorityFeePerGas", JSONObject.NULL);
        if (bridge.allowance(order).compareTo(amount) < 0) {
            tx.put("approveTo", order.fromToken).put("approveData", bridge.approveData(order));
        } else {
            tx.put("approveTo", JSONObject.NULL).put("approveData", JSONObject.NULL);
        }
        return answer.put("requestId", order.id).put("tx", tx);
    }

    private static JSONObject status(Bridge bridge, File root, JSONObject seed, Map<String, String> query) throws Exception {
        Bridge.Order order = bridge.byId(query.getOrDefault("requestId", ""));
        String hash = query.getOrDefault("txId", "");
        if (order == null) {
            order = ORDERS.get(query.getOrDefault("requestId", ""));
        }
        if (order == null) {
            return new JSONObject().put("status", "failed").put("error", "Unknown request " + query.get("requestId"));
        }
        Boolean paid = null;
        if (LEDGERS.contains(order.fromChain) && order.sourceHash.isEmpty()) {
            paid = ledgerPaid(bridge, root, seed, order, hash);
            if (Boolean.TRUE.equals(paid)) {
                order.sourceHash = hash;
            }
        }
        if (!order.sourceHash.equalsIgnoreCase(hash)) {
            // Not the order's deposit (yet): running until that transaction is in, failed once it is in without one.
            Boolean mined = LEDGERS.contains(order.fromChain) ? paid : bridge.sourceMined(order.fromChain, hash);
            return new JSONObject().put("status", mined == null ? "running" : "failed")
                    .put("error", mined == null ? JSONObject.NULL : "The transaction did not deposit into the swap");
        }
        bridge.settle(order);
        if (!order.failure.isEmpty()) {
            return new JSONObject().put("status", "failed").put("error", order.failure);
        }
        JSONObject received = bridge.token(order.toChain, order.toToken);
        String destination = "TRON".equals(order.toChain) ? "https://tronscan.org/#/transaction/" + order.destinationHash
                : "https://blockscan.com/tx/" + order.destinationHash;
        return new JSONObject().put("status", "success").put("error", JSONObject.NULL)
                .put("output", new JSONObject().put("type", "DESIRED_OUTPUT")
                        .put("amount", new BigDecimal(order.toAmount).movePointLeft(received.optInt("decimals")).toPlainString())
                        .put("receivedToken", new JSONObject().put("symbol", received.optString("symbol"))
                                .put("address", order.toToken)))
                .put("bridgeData", new JSONObject().put("srcTxHash", order.sourceHash).put("destTxHash", order.destinationHash))
                .put("explorerUrl", new JSONArray()
                        .put(new JSONObject().put("url", inbound(order)).put("description", "Inbound"))
                        .put(new JSONObject().put("url", destination).put("description", "Outbound")));
    }

    private static String inbound(Bridge.Order order) {
        switch (order.fromChain) {
            case "TRON":
                return "https://tronscan.org/#/transaction/" + order.sourceHash;
            case "BTC":
                return "https://mempool.space/tx/" + order.sourceHash;
            case "SOLANA":
                return "https://solscan.io/tx/" + order.sourceHash;
            default:
                return "https://blockscan.com/tx/" + order.sourceHash;
        }
    }

    /** {symbol, decimals} of a source asset, on the Bitcoin and Solana ledgers too. */
    private static JSONObject token(Bridge bridge, String chain, String address) throws Exception {
        if ("BTC".equals(chain)) {
            return new JSONObject().put("symbol", "BTC").put("decimals", 8);
        }
        if ("SOLANA".equals(chain)) {
            return address.isEmpty() ? new JSONObject().put("symbol", "SOL").put("decimals", 9) : null;
        }
        return bridge.token(chain, address);
    }

    /** The order's deposit from a TRON, Bitcoin or Solana account: a payment of the amount to the bridge's account there. */
    private static JSONObject ledgerDeposit(Bridge bridge, File root, JSONObject seed, Bridge.Order order, String blockchain, JSONObject answer)
            throws Exception {
        if ("TRON".equals(order.fromChain)) {
            TronNode node = TronNode.forSeed(new File(root, "api.trongrid.io/tron.json"));
            JSONObject request = new JSONObject().put("owner_address", order.fromAddress).put("visible", true);
            JSONObject payload;
            if (order.fromToken.isEmpty()) {
                payload = new JSONObject(node.handle("api.trongrid.io", "/wallet/createtransaction", null,
                        request.put("to_address", bridge.tronAddress()).put("amount", order.fromAmount.longValueExact())
                                .toString()));
            } else {
                String parameter = word(new BigInteger(TronNode.hex(bridge.tronAddress()).substring(2), 16))
                        + word(order.fromAmount);
                request.put("contract_address", order.fromToken).put("function_selector", "transfer(address,uint256)")
                        .put("parameter", parameter).put("fee_limit", 100_000_000L);
                payload = new JSONObject(node.handle("api.trongrid.io", "/wallet/triggersmartcontract", null,
                        request.toString())).optJSONObject("transaction");
                if (payload != null) {
                    payload.put("__payload__", new JSONObject().put("function_selector", "transfer(address,uint256)")
                            .put("parameter", parameter).put("owner_address", order.fromAddress)
                            .put("contract_address", order.fromToken));
                }
            }
            if (payload == null || !payload.has("txID")) {
                throw new IllegalStateException("the TRON node could not build the deposit from " + order.fromAddress);
            }
            return answer.put("tx", payload.put("type", "TRON").put("blockChain", blockchain));
        }
        if ("BTC".equals(order.fromChain)) {
            return bitcoinDeposit(root, seed, order, blockchain, answer);
        }
        if ("SOLANA".equals(order.fromChain)) {
            return answer.put("tx", new JSONObject().put("type", "SOLANA").put("blockChain", blockchain).put("txType", "VERSIONED")
                    .put("from", order.fromAddress).put("serializedMessage", java.util.Base64.getEncoder()
                            .encodeToString(solanaDeposit(root, seed, order))));
        }
        throw new IllegalStateException("no deposit from " + order.fromChain);
    }

    /** A v0 message, paid for by the source account, whose one System Program transfer sends the amount to the bridge. */
    private static byte[] solanaDeposit(File root, JSONObject seed, Bridge.Order order) throws Exception {
        JSONObject latest = solanaCall(root, "getLatestBlockhash", new JSONArray());
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.write(new byte[] {(byte) 0x80, 1, 0, 1, 3});
        message.write(SolanaNode.base58Decode(order.fromAddress));
        message.write(SolanaNode.base58Decode(solanaAddress(seed)));
        message.write(SolanaNode.base58Decode(SolanaNode.SYSTEM_PROGRAM));
        message.write(SolanaNode.base58Decode(latest.getJSONObject("value").getString("blockhash")));
        message.write(new byte[] {1, 2, 2, 0, 1, 12, 2, 0, 0, 0});
        le(message, order.fromAmount.longValueExact(), 8);
        message.write(0);
        return message.toByteArray();
    }

    /** The bridge's Solana account: the Ed25519 key made from its key's bytes. */
    private static String solanaAddress(JSONObject seed) throws Exception {
        byte[] key = org.web3j.utils.Numeric.hexStringToByteArray(seed.getString("key"));
        return SolanaNode.base58(new org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters(key, 0)
                .generatePublicKey().getEncoded());
    }

    private static JSONObject solanaCall(File root, String method, JSONArray params) throws Exception {
        JSONObject answer = new JSONObject(SolanaNode.forSeed(new File(root, "api.mainnet-beta.solana.com/solana.json"))
                .handle(new JSONObject().put("jsonrpc", "2.0").put("id", 1).put("method", method).put("params", params).toString()));
        if (answer.has("error")) {
            throw new IllegalStateException(answer.getJSONObject("error").optString("message"));
        }
        return answer.optJSONObject("result");
    }

    /**
     * A PSBT that spends the source address's coins to the bridge's address, with the order's
     * destination in an OP_RETURN memo and the change back to the source address.
     */
    private static JSONObject bitcoinDeposit(File root, JSONObject seed, Bridge.Order order, String blockchain,
            JSONObject answer) throws Exception {
        EsploraNode node = EsploraNode.forSeed(new File(root, "mempool.space/esplora.json"));
        long now = System.currentTimeMillis() / 1000;
        String[] coins = node.answer("GET", "/api/address/" + order.fromAddress + "/utxo", "", now);
        byte[] own = EsploraNode.scriptOf(order.fromAddress);
        if (!"200".equals(coins[0]) || own == null) {
            throw new IllegalStateException("no Bitcoin coins for " + order.fromAddress + ": " + coins[2]);
        }
        long rate = new JSONObject(node.answer("GET", "/api/v1/fees/recommended", "", now)[2]).optLong("halfHourFee", 5);
        byte[] recipient = bitcoinScript(seed);
        byte[] memo = order.toAddress.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream memoScript = new ByteArrayOutputStream();
        memoScript.write(0x6a);
        memoScript.write(memo.length);
        memoScript.write(memo);
        JSONArray utxos = new JSONArray(coins[2]);
        ByteArrayOutputStream ins = new ByteArrayOutputStream();
        ByteArrayOutputStream inMaps = new ByteArrayOutputStream();
        long amount = order.fromAmount.longValueExact();
        long in = 0;
        long fee = 0;
        int count = 0;
        for (int i = 0; i < utxos.length() && in < amount + fee; i++) {
            JSONObject coin = utxos.getJSONObject(i);
            ins.write(EsploraNode.unhex(reverseHex(coin.getString("txid"))));
            le(ins, coin.getLong("vout"), 4);
            ins.write(0);
            le(ins, 0xfffffffdL, 4);
            ByteArrayOutputStream utxo = new ByteArrayOutputStream();
            le(utxo, coin.getLong("value"), 8);
            utxo.write(own.length);
            utxo.write(own);
            inMaps.write(new byte[] {1, 1});
            compact(inMaps, utxo.size());
            inMaps.write(utxo.toByteArray());
            inMaps.write(0);
            in += coin.getLong("value");
            count++;
            fee = rate * (11 + 68L * count + 31 * 2 + 9 + memoScript.size());
        }
        long change = in - amount - fee;
        if (count == 0 || change < 0) {
            throw new IllegalStateException("insufficient funds: " + in + " sats for " + amount + " and a fee of " + fee);
        }
        ByteArrayOutputStream outs = new ByteArrayOutputStream();
        output(outs, amount, recipient);
        output(outs, 0, memoScript.toByteArray());
        boolean withChange = change >= 294;
        if (withChange) {
            output(outs, change, own);
        }
        ByteArrayOutputStream tx = new ByteArrayOutputStream();
        le(tx, 2, 4);
        compact(tx, count);
        tx.write(ins.toByteArray());
        compact(tx, withChange ? 3 : 2);
        tx.write(outs.toByteArray());
        le(tx, 0, 4);
        ByteArrayOutputStream psbt = new ByteArrayOutputStream();
        psbt.write(new byte[] {'p', 's', 'b', 't', (byte) 0xff, 1, 0});
        compact(psbt, tx.size());
        psbt.write(tx.toByteArray());
        psbt.write(0);
        psbt.write(inMaps.toByteArray());
        psbt.write(new byte[withChange ? 3 : 2]);
        return answer.put("psbt", new JSONObject().put("unsignedPsbtBase64", java.util.Base64.getEncoder()
                        .encodeToString(psbt.toByteArray())))
                .put("tx", new JSONObject().put("type", "TRANSFER").put("blockChain", blockchain)
                        .put("asset", new JSONObject().put("blockchain", blockchain).put("symbol", "BTC").put("address", JSONObject.NULL))
                        .put("fromWalletAddress", order.fromAddress).put("recipientAddress", EsploraNode.addressOf(recipient))
                        .put("amount", order.fromAmount.toString()).put("decimals", 8).put("memo", order.toAddress));
    }

    /** The bridge's P2WPKH output script: its key's compressed public key, hashed. */
    private static byte[] bitcoinScript(JSONObject seed) throws Exception {
        java.math.BigInteger key = org.web3j.crypto.Credentials.create(seed.getString("key")).getEcKeyPair().getPrivateKey();
        byte[] pub = org.web3j.crypto.Sign.publicPointFromPrivate(key).getEncoded(true);
        byte[] sha = java.security.MessageDigest.getInstance("SHA-256").digest(pub);
        org.bouncycastle.crypto.digests.RIPEMD160Digest ripemd = new org.bouncycastle.crypto.digests.RIPEMD160Digest();
        ripemd.update(sha, 0, sha.length);
        byte[] script = new byte[22];
        script[1] = 0x14;
        ripemd.doFinal(script, 2);
        return script;
    }

    private static void output(ByteArrayOutputStream out, long value, byte[] script) throws IOException {
        le(out, value, 8);
        compact(out, script.length);
        out.write(script);
    }

    private static void le(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >>> (8 * i)) & 0xff);
        }
    }

    private static void compact(ByteArrayOutputStream out, long n) {
        if (n < 0xfd) {
            out.write((int) n);
        } else {
            out.write(0xfd);
            le(out, n, 2);
        }
    }

    private static String reverseHex(String hex) {
        StringBuilder reversed = new StringBuilder();
        for (int i = hex.length(); i >= 2; i -= 2) {
            reversed.append(hex, i - 2, i);
        }
        return reversed.toString();
    }

    /** Whether {@code hash} is the order's deposit on its ledger: true in, false in but not the deposit, null not seen. */
    private static Boolean ledgerPaid(Bridge bridge, File root, JSONObject seed, Bridge.Order order, String hash) throws Exception {
        if ("TRON".equals(order.fromChain)) {
            TronNode node = TronNode.forSeed(new File(root, "api.trongrid.io/tron.json"));
            JSONObject tx = new JSONObject(node.handle("api.trongrid.io", "/wallet/gettransactionbyid", null,
                    new JSONObject().put("value", hash).toString()));
            if (!tx.has("txID")) {
                return null;
            }
            JSONObject value = tx.getJSONObject("raw_data").getJSONArray("contract").getJSONObject(0)
                    .getJSONObject("parameter").getJSONObject("value");
            String bridgeHex = TronNode.hex(bridge.tronAddress());
            boolean deposit = order.fromToken.isEmpty()
                    ? bridgeHex.equalsIgnoreCase(value.optString("to_address")) && value.optLong("amount") == order.fromAmount.longValue()
                    : TronNode.hex(order.fromToken).equalsIgnoreCase(value.optString("contract_address"))
                            && ("a9059cbb" + word(new BigInteger(bridgeHex.substring(2), 16)) + word(order.fromAmount))
                                    .equalsIgnoreCase(value.optString("data"));
            return deposit && TronNode.hex(order.fromAddress).equalsIgnoreCase(value.optString("owner_address"))
                    && "SUCCESS".equals(tx.getJSONArray("ret").getJSONObject(0).optString("contractRet"));
        }
        if ("BTC".equals(order.fromChain)) {
            String[] got = EsploraNode.forSeed(new File(root, "mempool.space/esplora.json"))
                    .answer("GET", "/api/tx/" + hash, "", System.currentTimeMillis() / 1000);
            if (!"200".equals(got[0])) {
                return null;
            }
            JSONObject tx = new JSONObject(got[2]);
            String bridgeAddress = EsploraNode.addressOf(bitcoinScript(seed));
            boolean paid = false;
            for (int i = 0; i < tx.getJSONArray("vout").length(); i++) {
                JSONObject out = tx.getJSONArray("vout").getJSONObject(i);
                paid |= bridgeAddress.equals(out.optString("scriptpubkey_address")) && out.optLong("value") == order.fromAmount.longValue();
            }
            JSONObject spent = tx.getJSONArray("vin").getJSONObject(0).optJSONObject("prevout");
            return paid && spent != null && order.fromAddress.equals(spent.optString("scriptpubkey_address"));
        }
        if ("SOLANA".equals(order.fromChain)) {
            JSONObject tx = solanaCall(root, "getTransaction", new JSONArray().put(hash)
                    .put(new JSONObject().put("encoding", "json").put("maxSupportedTransactionVersion", 0)));
            if (tx == null) {
                return null;
            }
            JSONObject message = tx.getJSONObject("transaction").getJSONObject("message");
            JSONArray keys = message.getJSONArray("accountKeys");
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            le(data, 2, 4);
            le(data, order.fromAmount.longValueExact(), 8);
            String transfer = SolanaNode.base58(data.toByteArray());
            boolean paid = false;
            for (int i = 0; i < message.getJSONArray("instructions").length(); i++) {
                JSONObject instruction = message.getJSONArray("instructions").getJSONObject(i);
                JSONArray accounts = instruction.optJSONArray("accounts");
                paid |= SolanaNode.SYSTEM_PROGRAM.equals(instruction.optString("programId")) && transfer.equals(instruction.optString("data"))
                        && accounts != null && accounts.length() == 2 && order.fromAddress.equals(accounts.optString(0))
                        && solanaAddress(seed).equals(accounts.optString(1));
            }
            return paid && order.fromAddress.equals(keys.getJSONObject(0).optString("pubkey")) && tx.getJSONObject("meta").isNull("err");
        }
        return null;
    }

    private static String word(BigInteger value) {
        return org.web3j.utils.Numeric.toHexStringNoPrefixZeroPadded(value, 64);
    }

    /** The swapper the request names (or the first that connects both blockchains), if it connects them. */
    private static JSONObject swapper(JSONObject seed, String named, String from, String to) throws Exception {
        JSONArray swappers = seed.getJSONArray("swappers");
        for (int i = 0; i < swappers.length(); i++) {
            JSONObject swapper = swappers.getJSONObject(i);
            String chains = swapper.optJSONArray("blockchains") == null ? "" : swapper.getJSONArray("blockchains").toString();
            if ((named.isEmpty() || named.equalsIgnoreCase(swapper.getString("id")))
                    && chains.contains("\"" + from + "\"") && chains.contains("\"" + to + "\"")) {
                return swapper;
            }
        }
        return null;
    }

    /** {blockchain, symbol, address} of "CHAIN.SYMBOL--address" (no address for a coin). */
    private static String[] asset(String value) {
        int dot = value.indexOf('.');
        int dash = value.indexOf("--");
        return new String[] {dot < 0 ? value : value.substring(0, dot),
                dot < 0 ? "" : value.substring(dot + 1, dash < 0 ? value.length() : dash),
                dash < 0 ? "" : value.substring(dash + 2)};
    }

    private static BigInteger units(String amount, JSONObject token) {
        return new BigDecimal(amount).movePointRight(token.optInt("decimals")).setScale(0, RoundingMode.DOWN).toBigInteger();
    }
}
