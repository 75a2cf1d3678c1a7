// Stand-in for the LI.FI API behind the app's proxy (proxy-primary.example/api/lifi): quotes from the market, deposits and payouts on the chain ledgers, transfer status.
package com.evmusdt.phone;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * lifi.json holds the bridge's key, the tool that carries the transfers, LI.FI's own fee and the
 * integrators' fee wallets. A quote opens a bridge order: its fee is LI.FI's share plus the
 * integrator's (the "fee" the request names), both taken from the amount sent; its transaction
 * request calls the router. Status follows the order on the ledgers.
 */
final class LifiServer {

    private static final String BASE = "/api/lifi/";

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
            switch (path.substring(BASE.length())) {
                case "quote":
                    answer = quote(bridge, seed, query);
                    break;
                case "status":
                    answer = status(bridge, query);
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

    private static String[] quote(Bridge bridge, JSONObject seed, Map<String, String> query) throws Exception {
        String fromChain = query.getOrDefault("fromChain", "");
        String toChain = query.getOrDefault("toChain", "");
        JSONObject fromToken = evmChain(fromChain) ? bridge.token(fromChain, query.getOrDefault("fromToken", "")) : null;
        JSONObject toToken = evmChain(toChain) ? bridge.token(toChain, query.getOrDefault("toToken", "")) : null;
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
        String feeWallet = seed.getJSONObject("integrators").optString(integrator, "");
        if (feeRate > 0 && feeWallet.isEmpty()) {
            return error(400, 1011, "Integrator " + integrator + " has no fee wallet configured");
        }
        Bridge.Order order = new Bridge.Order();
        order.fromChain = fromChain;
        order.fromToken = query.get("fromToken").toLowerCase();
        order.fromAmount = amount;
        order.fromAddress = query.getOrDefault("fromAddress", "").toLowerCase();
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
        bridge.open(order);
        String tool = seed.optString("tool");
        String toAmountMin = share(order.toAmount, 1 - slippage).toString();
        JSONObject feeCost = new JSONObject().put("name", "LIFI Fixed Fee")
                .put("amount", order.fee.add(lifiFee).toString())
                .put("amountUSD", bridge.usdValue(order.fee.add(lifiFee), fromToken)).put("included", true)
                .put("token", token(fromChain, order.fromToken, fromToken))
                .put("feeSplit", new JSONObject().put("integratorFee", order.fee.toString()).put("lifiFee", lifiFee.toString())
                        .put("recipients", new JSONArray().put(new JSONObject().put("walletAddress", feeWallet)
                                .put("type", "INTEGRATOR").put("name", integrator))));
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
        boolean coin = Bridge.isNative(order.fromToken);
        JSONObject transaction = new JSONObject().put("to", bridge.address()).put("from", order.fromAddress)
                .put("data", bridge.depositData(order)).put("value", "0x" + (coin ? amount : BigInteger.ZERO).toString(16))
                .put("chainId", Long.parseLong(fromChain)).put("gasPrice", "0x3b9aca00").put("gasLimit", "0x493e0");
        JSONObject body = new JSONObject().put("id", "0x" + order.id).put("type", "lifi").put("tool", tool)
                .put("toolDetails", new JSONObject().put("key", tool).put("name", seed.optString("toolName", tool)))
                .put("action", action).put("estimate", estimate).put("integrator", integrator)
                .put("includedSteps", new JSONArray()).put("transactionRequest", transaction);
        return new String[] {"200", body.toString()};
    }

    private static String[] status(Bridge bridge, Map<String, String> query) throws Exception {
        String hash = query.getOrDefault("txHash", "");
        String fromChain = query.getOrDefault("fromChain", "");
        Bridge.Order order = bridge.bySourceHash(hash);
        JSONObject body = new JSONObject().put("tool", query.getOrDefault("bridge", ""));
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
