// Stand-in for Socket's swap API (public-backend.socket.tech/v3/swap): token lists, same-chain quotes through the chain nodes' router, status from their receipts.
package com.evmusdt.phone;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

/**
 * socket.json names the host whose chains.json seeds the chain nodes ("ledger") and, for each chain
 * offered, its price-feed platform and native coin. Tokens are the coin and the ledger's ERC-20s;
 * a quote is the input's worth in the output at the feed's prices, paid by the ledger's router; a
 * quote id starts with its chain id, so the status is the receipt of the source transaction there.
 */
final class SocketApi {

    private static final String NATIVE = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee";
    private static final BigInteger GAS_LIMIT = BigInteger.valueOf(350_000);

    private final JSONObject config;
    private final JSONObject ledger;
    private final PriceFeed prices;

    private SocketApi(JSONObject config, JSONObject ledger, PriceFeed prices) {
        this.config = config;
        this.ledger = ledger;
        this.prices = prices;
    }

    /** Answers a GET under /v3/swap/ on a host that has a socket.json; false for any other request. */
    static boolean serve(HttpExchange exchange, File hostDir) throws IOException {
        File seed = new File(hostDir, "socket.json");
        String path = exchange.getRequestURI().getPath();
        if (!seed.isFile() || !path.startsWith("/v3/swap/")) {
            return false;
        }
        int status = 200;
        JSONObject body;
        try {
            JSONObject config = new JSONObject(read(seed));
            File root = hostDir.getParentFile();
            SocketApi api = new SocketApi(config, new JSONObject(read(new File(new File(root, config.getString("ledger")), "chains.json"))),
                    PriceFeed.forSeed(new File(new File(root, config.getString("prices")), "prices.json")));
            Map<String, String> query = PriceFeed.query(exchange.getRequestURI().getRawQuery());
            switch (path) {
                case "/v3/swap/tokens/list":
                    body = api.tokenList(query);
                    break;
                case "/v3/swap/tokens/search":
                    body = api.search(query);
                    break;
                case "/v3/swap/quote":
                    body = api.quote(query);
                    break;
                case "/v3/swap/status":
                    body = api.status(query);
                    break;
                default:
                    status = 404;
                    body = failure("Route not found");
            }
        } catch (Exception e) {
            status = 400;
            body = failure(String.valueOf(e.getMessage()));
        }
        PriceFeed.send(exchange, status, "application/json", body.toString());
        return true;
    }

    private JSONObject tokenList(Map<String, String> query) throws Exception {
        JSONObject result = new JSONObject();
        for (String chain : query.getOrDefault("chainIds", "").split(",")) {
            if (config.getJSONObject("chains").has(chain.trim())) {
                result.put(chain.trim(), tokens(Long.parseLong(chain.trim())));
            }
        }
        return success(result);
    }

    private JSONObject search(Map<String, String> query) throws Exception {
        String text = query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        JSONObject found = new JSONObject();
        for (java.util.Iterator<String> it = config.getJSONObject("chains").keys(); it.hasNext(); ) {
            String chain = it.next();
            JSONArray matches = new JSONArray();
            JSONArray all = tokens(Long.parseLong(chain));
            for (int i = 0; i < all.length() && !text.isEmpty(); i++) {
                JSONObject token = all.getJSONObject(i);
                if (token.getString("address").equals(text) || token.getString("symbol").toLowerCase(Locale.ROOT).contains(text)
                        || token.getString("name").toLowerCase(Locale.ROOT).contains(text)) {
                    matches.put(token);
                }
            }
            found.put(chain, matches);
        }
        return success(new JSONObject().put("tokens", found));
    }

    private JSONObject quote(Map<String, String> query) throws Exception {
        long chainId = Long.parseLong(query.getOrDefault("originChainId", "0"));
        // Only swaps within one chain are quoted: an origin and a destination chain id that differ
        // get a failure here, whereas Socket's real API exists to route transfers between chains
        // through bridges.
        if (chainId != Long.parseLong(query.getOrDefault("destinationChainId", "0"))
                || !config.getJSONObject("chains").has(String.valueOf(chainId))) {
            return failure("No routes found between these chains");
        }
        BigInteger amountIn = new BigInteger(query.getOrDefault("inputAmount", "0"));
        if (amountIn.signum() <= 0) {
            return failure("inputAmount must be greater than 0");
        }
        JSONObject input = token(chainId, query.getOrDefault("inputToken", ""));
        JSONObject output = token(chainId, query.getOrDefault("outputToken", ""));
        if (input == null || output == null || input.getString("address").equals(output.getString("address"))) {
            return failure("Token not supported");
        }
        double slippage = Double.parseDouble(query.getOrDefault("slippage", "0.5"));
        BigDecimal worth = new BigDecimal(amountIn).movePointLeft(input.getInt("decimals")).multiply(BigDecimal.valueOf(input.getDouble("priceInUsd")));
        BigInteger amountOut = worth.divide(BigDecimal.valueOf(output.getDouble("priceInUsd")), 18, RoundingMode.DOWN)
                .movePointRight(output.getInt("decimals")).setScale(0, RoundingMode.DOWN).toBigInteger();
        BigInteger minOut = new BigDecimal(amountOut).multiply(BigDecimal.valueOf(1 - slippage / 100)).setScale(0, RoundingMode.DOWN).toBigInteger();
        ChainNode node = node(chainId);
        String router = ledger.getString("router");
        boolean nativeOut = NATIVE.equals(output.getString("address"));
        BigInteger payable = nativeOut ? new BigInteger(Numeric.cleanHexPrefix((String) JsonRpc.ask(node::handle, "eth_getBalance", router, "latest")), 16)
                : new BigInteger(Numeric.cleanHexPrefix((String) JsonRpc.ask(node::handle, "eth_call",
                        new JSONObject().put("to", output.getString("address")).put("data", "0x70a08231" + word(router)), "latest")), 16);
        if (payable.compareTo(amountOut) < 0) {
            return failure("No routes found: not enough liquidity");
        }
        String receiver = query.getOrDefault("receiverAddress", query.getOrDefault("userAddress", ""));
        String data = "0x" + ChainNode.ROUTER_SWAP + word(input.getString("address")) + word(output.getString("address")) + word(amountIn)
                + word(amountOut) + word(receiver);
        boolean nativeIn = NATIVE.equals(input.getString("address"));
        BigInteger gasPrice = Numeric.decodeQuantity((String) JsonRpc.ask(node::handle, "eth_gasPrice"));
        BigInteger fee = GAS_LIMIT.multiply(gasPrice);
        JSONObject coin = token(chainId, NATIVE);
        String quoteId = chainId + "-" + Hash.sha3String(query.toString() + System.nanoTime()).substring(2, 34);
        JSONObject protocol = config.getJSONObject("protocol");
        JSONObject route = new JSONObject().put("quoteId", quoteId).put("slippage", slippage)
                .put("output", new JSONObject().put("token", output).put("amount", amountOut.toString())
                        .put("minAmountOut", minOut.toString()).put("valueInUsd", usd(amountOut, output)))
                .put("txData", new JSONObject().put("userOp", "tx").put("object", new JSONObject().put("to", router)
                        .put("chainId", chainId).put("data", data).put("value", nativeIn ? amountIn.toString() : "0")))
                .put("gasFee", new JSONObject().put("gasToken", coin).put("gasLimit", GAS_LIMIT.toString())
                        .put("gasPrice", gasPrice.toString()).put("estimatedFee", fee.toString()).put("feeInUsd", usd(fee, coin)))
                .put("approval", nativeIn ? JSONObject.NULL : new JSONObject().put("spenderAddress", router)
                        .put("approvalTokenAddress", input.getString("address")).put("amount", amountIn.toString())
                        .put("userAddress", query.getOrDefault("userAddress", "")))
                .put("routeDetails", new JSONObject().put("dexDetails", new JSONObject().put("protocol", protocol)));
        return success(new JSONObject().put("originChainId", chainId).put("destinationChainId", chainId)
                .put("userAddress", query.getOrDefault("userAddress", "")).put("receiverAddress", receiver)
                .put("input", new JSONObject().put("token", input).put("amount", amountIn.toString())
                        .put("valueInUsd", usd(amountIn, input)))
                .put("routes", new JSONArray().put(route)));
    }

    private JSONObject status(Map<String, String> query) throws Exception {
        String quoteId = query.getOrDefault("quoteId", "");
        String hash = query.getOrDefault("sourceTxHash", "");
        int dash = quoteId.indexOf('-');
        if (dash <= 0 || hash.isEmpty()) {
            throw new IllegalArgumentException("quoteId and sourceTxHash are required");
        }
        Object receipt = JsonRpc.ask(node(Long.parseLong(quoteId.substring(0, dash)))::handle, "eth_getTransactionReceipt", hash);
        String status = receipt instanceof JSONObject
                ? ("0x1".equals(((JSONObject) receipt).optString("status")) ? "COMPLETED" : "FAILED") : "PENDING";
        return success(new JSONObject().put("status", status).put("quoteId", quoteId)
                .put("origin", new JSONObject().put("txHash", hash).put("status", status))
                .put("destination", new JSONObject().put("txHash", "COMPLETED".equals(status) ? hash : "").put("status", status)));
    }

    /** The chain's coin (at the 0xeee… address) and the ledger's tokens, with their USD prices. */
    private JSONArray tokens(long chainId) throws Exception {
        JSONObject chain = config.getJSONObject("chains").getJSONObject(String.valueOf(chainId));
        JSONObject coin = chain.getJSONObject("coin");
        JSONArray list = new JSONArray().put(describe(chainId, NATIVE, coin.getString("symbol"), coin.getString("name"), 18,
                prices.usd(chain.getString("platform"), coin.getString("id"))));
        ChainNode node = node(chainId);
        for (String contract : node.tokenContracts()) {
            JSONObject token = node.token(contract);
            double usd = prices.usd(chain.getString("platform"), contract);
            if (usd > 0) {
                list.put(describe(chainId, contract, token.optString("symbol"), token.optString("name"), token.optInt("decimals", 18), usd));
            }
        }
        return list;
    }

    private JSONObject token(long chainId, String address) throws Exception {
        JSONArray all = tokens(chainId);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("address").equalsIgnoreCase(address)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject describe(long chainId, String address, String symbol, String name, int decimals, double usd)
            throws Exception {
        // Every token gets empty logoURI and icon strings, where the real Socket token lists carry
        // image links for them.
        return new JSONObject().put("chainId", chainId).put("address", address).put("symbol", symbol).put("name", name)
                .put("decimals", decimals).put("logoURI", "").put("icon", "").put("priceInUsd", usd);
    }

    private ChainNode node(long chainId) throws Exception {
        return ChainNode.forChain(chainId, ledger);
    }

    private static String usd(BigInteger amount, JSONObject token) throws Exception {
        return new BigDecimal(amount).movePointLeft(token.getInt("decimals"))
                .multiply(BigDecimal.valueOf(token.getDouble("priceInUsd"))).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String word(String address) {
        return Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(address), 64);
    }

    private static String word(BigInteger value) {
        return Numeric.toHexStringNoPrefixZeroPadded(value, 64);
    }

    private static JSONObject success(JSONObject result) throws Exception {
        return new JSONObject().put("success", true).put("statusCode", 200).put("result", result);
    }

    private static JSONObject failure(String message) {
        try {
            return new JSONObject().put("success", false).put("statusCode", 400).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
