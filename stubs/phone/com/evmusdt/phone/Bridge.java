// Shared by the LI.FI and Rango server stand-ins: a bridge that takes deposits through its router on one ledger and pays out from its own account on another.
package com.evmusdt.phone;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

/**
 * A chain is an EVM chain id ("1", "8453") or "TRON". An order is opened with amounts priced from
 * the market; its source transaction calls the router (the bridge's own address on every EVM
 * chain) with deposit(order id, token, amount), and the router pulls the tokens within the
 * user's allowance (or takes the coin value) and passes the integrator's fee on to its wallet.
 * Once that transaction is in, the bridge signs the payout on the destination ledger: an ERC-20
 * or coin transfer on an EVM chain, a TRC-20 or TRX transfer on TRON.
 */
final class Bridge {

    static final String NATIVE_EVM = "0x0000000000000000000000000000000000000000";
    private static final String DEPOSIT = Hash.sha3String("deposit(bytes32,address,uint256)").substring(0, 10);
    private static final BigInteger GAS_PRICE = BigInteger.valueOf(1_000_000_000L);
    private static final Map<String, Bridge> BRIDGES = new ConcurrentHashMap<>();

    /** One transfer from a source ledger to a destination ledger. */
    static final class Order {
        final String id = Numeric.toHexStringNoPrefix(Hash.sha3(String.valueOf(System.nanoTime() + Math.random())
                .getBytes(StandardCharsets.UTF_8)));
        String fromChain;
        String fromToken;
        BigInteger fromAmount;
        String fromAddress;
        String toChain;
        String toToken;
        BigInteger toAmount;
        String toAddress;
        BigInteger fee = BigInteger.ZERO;
        String feeWallet = "";
        volatile String sourceHash = "";
        volatile String destinationHash = "";
        volatile String failure = "";
    }

    private final File root;
    private final Credentials key;
    private final Map<String, Order> orders = new ConcurrentHashMap<>();

    private Bridge(File root, String privateKey) {
        this.root = root;
        this.key = Credentials.create(privateKey);
    }

    /** The bridge whose account the seed's "key" holds; servers seeded with the same key share it. */
    static Bridge forSeed(File root, JSONObject seed) throws Exception {
        String privateKey = seed.getString("key");
        return BRIDGES.computeIfAbsent(privateKey, k -> new Bridge(root, k));
    }

    /** The router on every EVM chain and the paying account on every destination. */
    String address() {
        return key.getAddress().toLowerCase();
    }

    String tronAddress() {
        return TronNode.base58("41" + Numeric.cleanHexPrefix(address()));
    }

    /** Keeps the order and puts the router on its source chain. */
    Order open(Order order) throws Exception {
        orders.put(order.id, order);
        evm(Long.parseLong(order.fromChain)).deploy(address(), this::deposit);
        return order;
    }

    Order byId(String id) {
        return orders.get(Numeric.cleanHexPrefix(id == null ? "" : id).toLowerCase());
    }

    Order bySourceHash(String hash) {
        for (Order order : orders.values()) {
            if (!order.sourceHash.isEmpty() && order.sourceHash.equalsIgnoreCase(hash)) {
                return order;
            }
        }
        return null;
    }

    /** The router call that deposits the order's source amount. */
    String depositData(Order order) {
        return DEPOSIT + order.id + word(new BigInteger(Numeric.cleanHexPrefix(order.fromToken), 16)) + word(order.fromAmount);
    }

    /** The approve(router, amount) call on the source token. */
    String approveData(Order order) {
        return "0x095ea7b3" + word(new BigInteger(Numeric.cleanHexPrefix(address()), 16)) + word(order.fromAmount);
    }

    BigInteger allowance(Order order) throws Exception {
        return isNative(order.fromToken) ? order.fromAmount
                : evm(Long.parseLong(order.fromChain)).allowance(order.fromToken, order.fromAddress, address());
    }

    /** The router's code: takes the deposit of a known, unpaid order from its own sender. */
    private boolean deposit(ChainNode node, String from, String data, BigInteger value, String hash) throws Exception {
        if (!data.startsWith(DEPOSIT) || data.length() < 10 + 3 * 64) {
            return false;
        }
        Order order = orders.get(data.substring(10, 74));
        if (order == null || !order.sourceHash.isEmpty() || !from.equalsIgnoreCase(order.fromAddress)
                || !("0x" + data.substring(98, 138)).equalsIgnoreCase(order.fromToken)
                || !new BigInteger(data.substring(138, 202), 16).equals(order.fromAmount)) {
            return false;
        }
        if (isNative(order.fromToken) ? value.compareTo(order.fromAmount) < 0
                : !node.transferFrom(order.fromToken, address(), from, address(), order.fromAmount)) {
            return false;
        }
        if (order.fee.signum() > 0 && !isNative(order.fromToken) && !order.feeWallet.isEmpty()) {
            node.move(order.fromToken, address(), order.feeWallet, order.fee);
        }
        order.sourceHash = hash;
        return true;
    }

    /** Pays the order out once its deposit is in (at most once); a failed payout is kept as its failure. */
    synchronized void settle(Order order) {
        if (order.sourceHash.isEmpty() || !order.destinationHash.isEmpty() || !order.failure.isEmpty()) {
            return;
        }
        try {
            order.destinationHash = "TRON".equals(order.toChain) ? payTron(order) : payEvm(order);
        } catch (Exception e) {
            order.failure = String.valueOf(e.getMessage());
        }
    }

    private String payEvm(Order order) throws Exception {
        long chainId = Long.parseLong(order.toChain);
        ChainNode node = evm(chainId);
        BigInteger nonce = Numeric.decodeQuantity(rpc(node, "eth_getTransactionCount", address()).toString());
        RawTransaction tx = isNative(order.toToken)
                ? RawTransaction.createEtherTransaction(nonce, GAS_PRICE, BigInteger.valueOf(21_000), order.toAddress,
                        order.toAmount)
                : RawTransaction.createTransaction(nonce, GAS_PRICE, BigInteger.valueOf(100_000), order.toToken,
                        "0xa9059cbb" + word(new BigInteger(Numeric.cleanHexPrefix(order.toAddress), 16)) + word(order.toAmount));
        String hash = rpc(node, "eth_sendRawTransaction",
                Numeric.toHexString(TransactionEncoder.signMessage(tx, chainId, key))).toString();
        JSONObject receipt = (JSONObject) rpc(node, "eth_getTransactionReceipt", hash);
        if (!"0x1".equals(receipt.optString("status"))) {
            throw new IllegalStateException("the bridge could not pay out " + order.toAmount + " of " + order.toToken);
        }
        return hash;
    }

    private String payTron(Order order) throws Exception {
        TronNode node = tron();
        JSONObject request = new JSONObject().put("owner_address", tronAddress()).put("visible", true);
        JSONObject built;
        if (order.toToken.isEmpty()) {
            built = new JSONObject(node.handle("api.trongrid.io", "/wallet/createtransaction", null,
                    request.put("to_address", order.toAddress).put("amount", order.toAmount.longValueExact()).toString()));
        } else {
            String recipient = TronNode.hex(order.toAddress).substring(2);
            built = new JSONObject(node.handle("api.trongrid.io", "/wallet/triggersmartcontract", null,
                    request.put("contract_address", order.toToken).put("function_selector", "transfer(address,uint256)")
                            .put("parameter", word(new BigInteger(recipient, 16)) + word(order.toAmount))
                            .put("fee_limit", 100_000_000L).toString())).optJSONObject("transaction");
        }
        if (built == null || !built.has("txID")) {
            throw new IllegalStateException("the bridge could not build the TRON payout");
        }
        Sign.SignatureData signature = Sign.signMessage(Numeric.hexStringToByteArray(built.getString("txID")),
                key.getEcKeyPair(), false);
        built.put("signature", new JSONArray().put(Numeric.toHexStringNoPrefix(signature.getR())
                + Numeric.toHexStringNoPrefix(signature.getS()) + Numeric.toHexStringNoPrefix(signature.getV())));
        JSONObject sent = new JSONObject(node.handle("api.trongrid.io", "/wallet/broadcasttransaction", null, built.toString()));
        if (!sent.optBoolean("result")) {
            throw new IllegalStateException("TRON payout refused: " + sent.optString("message", sent.toString()));
        }
        return built.getString("txID");
    }

    /** Whether the chain's source transaction is in: true mined and succeeded, false reverted, null not seen. */
    Boolean sourceMined(String chain, String hash) throws Exception {
        Object receipt = rpc(evm(Long.parseLong(chain)), "eth_getTransactionReceipt", hash);
        return receipt instanceof JSONObject ? "0x1".equals(((JSONObject) receipt).optString("status")) : null;
    }

    /**
     * {symbol, decimals} of a token on a chain ("" or the zero address for the coin); null when
     * its ledger does not know it.
     */
    JSONObject token(String chain, String address) throws Exception {
        if ("TRON".equals(chain)) {
            if (address.isEmpty()) {
                return new JSONObject().put("symbol", "TRX").put("decimals", 6);
            }
            JSONArray tokens = seed("api.trongrid.io/tron.json").optJSONArray("tokens");
            for (int i = 0; tokens != null && i < tokens.length(); i++) {
                if (tokens.getJSONObject(i).getString("contract").equals(address)) {
                    return tokens.getJSONObject(i);
                }
            }
            return null;
        }
        if (isNative(address)) {
            String symbol = "56".equals(chain) ? "BNB" : "137".equals(chain) ? "POL" : "ETH";
            return new JSONObject().put("symbol", symbol).put("decimals", 18);
        }
        return evm(Long.parseLong(chain)).token(address);
    }

    /** The USD price of a token now. */
    double usd(JSONObject token) throws Exception {
        return PriceFeed.forSeed(new File(root, "api.coingecko.com/prices.json")).usd(token.optString("symbol"));
    }

    /** What {@code amount} of one token buys of the other at the market's prices, in the other's base units. */
    BigInteger convert(BigInteger amount, JSONObject from, JSONObject to) throws Exception {
        double rate = usd(from) / usd(to);
        return new BigDecimal(amount).movePointLeft(from.optInt("decimals")).multiply(BigDecimal.valueOf(rate))
                .movePointRight(to.optInt("decimals")).setScale(0, RoundingMode.DOWN).toBigInteger();
    }

    /** The USD value of an amount in base units, with two decimals. */
    String usdValue(BigInteger amount, JSONObject token) throws Exception {
        return new BigDecimal(amount).movePointLeft(token.optInt("decimals")).multiply(BigDecimal.valueOf(usd(token)))
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean isNative(String token) {
        return token == null || token.isEmpty() || token.equalsIgnoreCase(NATIVE_EVM)
                || token.equalsIgnoreCase("0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
    }

    ChainNode evm(long chainId) throws Exception {
        return ChainNode.forChain(chainId, seed("rpc.chains.example/chains.json"));
    }

    private TronNode tron() throws Exception {
        return TronNode.forSeed(new File(root, "api.trongrid.io/tron.json"));
    }

    private JSONObject seed(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(root, path).toPath()), StandardCharsets.UTF_8));
    }

    /** One JSON-RPC call on a chain node; its result, or an exception with the node's error. */
    private static Object rpc(ChainNode node, String method, Object param) throws Exception {
        JSONObject answer = new JSONObject(node.handle(new JSONObject().put("jsonrpc", "2.0").put("id", 1)
                .put("method", method).put("params", new JSONArray().put(param)).toString()));
        if (answer.has("error")) {
            throw new IllegalStateException(answer.getJSONObject("error").optString("message"));
        }
        return answer.get("result");
    }

    private static String word(BigInteger value) {
        return Numeric.toHexStringNoPrefixZeroPadded(value, 64);
    }
}
