// Stand-in for the EVM chains' JSON-RPC nodes: one in-memory ledger per chain id, seeded from chains.json.
package com.evmusdt.phone;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.crypto.transaction.type.Transaction1559;
import org.web3j.utils.Numeric;

import com.evmusdt.phone.JsonRpc.RpcError;

/**
 * Keeps native and ERC-20 balances, nonces, mined transactions, receipts and Transfer logs; a
 * signed raw transaction is checked (sender, chain, nonce, funds) and mined at once in a block of
 * its own. ERC-20 contracts answer balanceOf, decimals, symbol, name, totalSupply and allowance,
 * and carry out transfer and approve. chains.json's "router" is a swap router on every chain: its
 * {@link #ROUTER_SWAP} takes the input from the sender (native coin as the value, a token within
 * its allowance) and pays the output to the receiver from the router's own holdings.
 */
final class ChainNode {

    private static final String TRANSFER_TOPIC =
            "0xddf252ad1be2c89b69c2b068fc378daa952ba7f163c4a11628f55a4df523b3ef";
    private static final BigInteger GAS_PRICE = BigInteger.valueOf(1_000_000_000L);
    private static final Map<Long, ChainNode> CHAINS = new HashMap<>();
    /** The router's swap(tokenIn, tokenOut, amountIn, amountOut, receiver); a native coin is any non-token address. */
    static final String ROUTER_SWAP = Hash.sha3String("swap(address,address,uint256,uint256,address)").substring(2, 10);

    private final long chainId;
    private final Map<String, BigInteger> balances = new HashMap<>();
    private final Map<String, BigInteger> nonces = new HashMap<>();
    /** Token contract → its symbol, name, decimals and holders' balances. */
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, Map<String, BigInteger>> tokenBalances = new HashMap<>();
    /** Token contract + owner + spender → the amount the spender may still move. */
    private final Map<String, BigInteger> allowances = new HashMap<>();
    private final String router;
    private final Map<String, JSONObject> transactions = new HashMap<>();
    private final Map<String, JSONObject> receipts = new HashMap<>();
    private final List<JSONObject> logs = new ArrayList<>();
    private long blockNumber = 1;

    private ChainNode(long chainId, JSONObject genesis, String router) throws Exception {
        this.chainId = chainId;
        this.router = router.toLowerCase();
        JSONObject funded = genesis.optJSONObject("balances");
        for (Iterator<String> it = funded == null ? new ArrayList<String>().iterator() : funded.keys(); it.hasNext(); ) {
            String address = it.next();
            balances.put(address.toLowerCase(), new BigInteger(funded.getString(address)));
        }
        JSONArray list = genesis.optJSONArray("tokens");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject token = list.getJSONObject(i);
            String contract = token.getString("address").toLowerCase();
            tokens.put(contract, token);
            Map<String, BigInteger> holders = new HashMap<>();
            JSONObject held = token.optJSONObject("balances");
            for (Iterator<String> it = held == null ? new ArrayList<String>().iterator() : held.keys(); it.hasNext(); ) {
                String address = it.next();
                holders.put(address.toLowerCase(), new BigInteger(held.getString(address)));
            }
            tokenBalances.put(contract, holders);
        }
    }

    /** The node of a chain; chains.json's "chains" entry for it (or "default") seeds the ledger. */
    static synchronized ChainNode forChain(long chainId, JSONObject config) throws Exception {
        ChainNode node = CHAINS.get(chainId);
        if (node == null) {
            JSONObject chains = config.getJSONObject("chains");
            JSONObject genesis = chains.optJSONObject(String.valueOf(chainId));
            node = new ChainNode(chainId, genesis != null ? genesis : chains.optJSONObject("default"), config.optString("router"));
            CHAINS.put(chainId, node);
        }
        return node;
    }

    /** The ERC-20 contracts the owner holds a positive balance of, with that balance in base units. */
    synchronized Map<String, BigInteger> tokenHoldings(String owner) {
        Map<String, BigInteger> held = new HashMap<>();
        for (Map.Entry<String, Map<String, BigInteger>> token : tokenBalances.entrySet()) {
            BigInteger balance = token.getValue().getOrDefault(owner.toLowerCase(), BigInteger.ZERO);
            if (balance.signum() > 0) {
                held.put(token.getKey(), balance);
            }
        }
        return held;
    }

    /** The contract's symbol, name and decimals as the ledger was seeded with them; null for no token. */
    synchronized JSONObject token(String contract) {
        return tokens.get(contract.toLowerCase());
    }

    /** The token contracts on this chain's ledger. */
    synchronized java.util.Set<String> tokenContracts() {
        return new java.util.TreeSet<>(tokens.keySet());
    }

    /** Answers one JSON-RPC request or a batch of them. */
    synchronized String handle(String body) throws Exception {
        return JsonRpc.handle(body, (request, params) -> call(request.getString("method"), params));
    }

    private Object call(String method, JSONArray params) throws Exception {
        switch (method) {
            case "eth_chainId":
                return hex(BigInteger.valueOf(chainId));
            case "net_version":
                return String.valueOf(chainId);
            case "eth_blockNumber":
                return hex(BigInteger.valueOf(blockNumber));
            case "eth_gasPrice":
                return hex(GAS_PRICE);
            case "eth_getBalance":
                return hex(balances.getOrDefault(params.getString(0).toLowerCase(), BigInteger.ZERO));
            case "eth_getTransactionCount":
                return hex(nonces.getOrDefault(params.getString(0).toLowerCase(), BigInteger.ZERO));
            case "eth_estimateGas": {
                String data = params.getJSONObject(0).optString("data", params.getJSONObject(0).optString("input", "0x"));
                return hex(BigInteger.valueOf(data.length() > 2 ? 65_000 : 21_000));
            }
            case "eth_call":
                return ethCall(params.getJSONObject(0));
            case "eth_sendRawTransaction":
                return sendRaw(params.getString(0));
            case "eth_getTransactionByHash":
                return orNull(transactions.get(params.getString(0).toLowerCase()));
            case "eth_getTransactionReceipt":
                return orNull(receipts.get(params.getString(0).toLowerCase()));
            case "eth_getBlockByNumber":
            case "eth_getBlockByHash":
                return block(params.getString(0));
            case "eth_getLogs":
                return filterLogs(params.getJSONObject(0));
            default:
                throw new RpcError(-32601, "the method " + method + " does not exist/is not available");
        }
    }

    private String ethCall(JSONObject call) throws RpcError {
        String to = call.optString("to", "").toLowerCase();
        String data = call.optString("data", call.optString("input", "0x"));
        JSONObject token = tokens.get(to);
        if (token == null || data.length() < 10) {
            return "0x";
        }
        String selector = data.substring(0, 10);
        switch (selector) {
            case "0x70a08231": // balanceOf(address)
                return word(tokenBalances.get(to).getOrDefault(argAddress(data, 0), BigInteger.ZERO));
            case "0x313ce567": // decimals()
                return word(BigInteger.valueOf(token.optInt("decimals", 18)));
            case "0x18160ddd": { // totalSupply()
                BigInteger total = BigInteger.ZERO;
                for (BigInteger held : tokenBalances.get(to).values()) {
                    total = total.add(held);
                }
                return word(total);
            }
            case "0xdd62ed3e": // allowance(address,address)
                return word(allowances.getOrDefault(to + argAddress(data, 0) + argAddress(data, 1), BigInteger.ZERO));
            case "0x095ea7b3": // approve(address,uint256)
                return word(BigInteger.ONE);
            case "0x95d89b41": // symbol()
                return abiString(token.optString("symbol"));
            case "0x06fdde03": // name()
                return abiString(token.optString("name"));
            default:
                throw new RpcError(3, "execution reverted");
        }
    }

    private String sendRaw(String raw) throws Exception {
        RawTransaction decoded = TransactionDecoder.decode(raw);
        if (!(decoded instanceof SignedRawTransaction)) {
            throw new RpcError(-32000, "transaction is not signed");
        }
        SignedRawTransaction signed = (SignedRawTransaction) decoded;
        Long signedChain = signed.getChainId();
        if (signedChain != null && signedChain != chainId) {
            throw new RpcError(-32000, "invalid chain id for signer");
        }
        String from = signed.getFrom().toLowerCase();
        BigInteger nonce = nonces.getOrDefault(from, BigInteger.ZERO);
        if (!signed.getNonce().equals(nonce)) {
            throw new RpcError(-32000, signed.getNonce().compareTo(nonce) < 0 ? "nonce too low" : "nonce too high");
        }
        BigInteger price = signed.getTransaction() instanceof Transaction1559
                ? ((Transaction1559) signed.getTransaction()).getMaxFeePerGas() : signed.getGasPrice();
        String data = signed.getData() == null ? "" : Numeric.cleanHexPrefix(signed.getData());
        BigInteger gasUsed = BigInteger.valueOf(data.isEmpty() ? 21_000 : 65_000);
        BigInteger fee = gasUsed.multiply(price);
        BigInteger value = signed.getValue() == null ? BigInteger.ZERO : signed.getValue();
        BigInteger balance = balances.getOrDefault(from, BigInteger.ZERO);
        if (balance.compareTo(fee.add(value)) < 0) {
            throw new RpcError(-32000, "insufficient funds for gas * price + value");
        }
        String to = signed.getTo() == null ? "" : signed.getTo().toLowerCase();
        String hash = Hash.sha3(raw.toLowerCase()).toLowerCase();
        blockNumber++;
        JSONArray txLogs = new JSONArray();
        boolean ok = true;
        if (tokens.containsKey(to) && data.startsWith("a9059cbb") && data.length() >= 136) {
            ok = transfer(to, from, argAddress("0x" + data, 0), new BigInteger(data.substring(72, 136), 16), hash, txLogs);
        } else if (tokens.containsKey(to) && data.startsWith("095ea7b3") && data.length() >= 136) {
            allowances.put(to + from + argAddress("0x" + data, 0), new BigInteger(data.substring(72, 136), 16));
        } else if (!router.isEmpty() && to.equals(router) && data.startsWith(ROUTER_SWAP) && data.length() >= 328) {
            ok = routerSwap(from, value, "0x" + data, hash, txLogs);
        }
        // Read again: the router may have paid the sender meanwhile.
        balances.put(from, balances.getOrDefault(from, BigInteger.ZERO).subtract(fee).subtract(ok ? value : BigInteger.ZERO));
        if (ok && !to.isEmpty()) {
            balances.put(to, balances.getOrDefault(to, BigInteger.ZERO).add(value));
        }
        nonces.put(from, nonce.add(BigInteger.ONE));
        JSONObject tx = new JSONObject().put("hash", hash).put("from", from).put("to", to.isEmpty() ? JSONObject.NULL : to)
                .put("nonce", hex(nonce)).put("value", hex(value)).put("gas", hex(signed.getGasLimit()))
                .put("gasPrice", hex(price)).put("input", "0x" + data).put("chainId", hex(BigInteger.valueOf(chainId)))
                .put("blockNumber", hex(BigInteger.valueOf(blockNumber))).put("blockHash", blockHash(blockNumber))
                .put("transactionIndex", "0x0");
        transactions.put(hash, tx);
        System.out.println("== node " + chainId + " eth_sendRawTransaction accepted " + hash + " from " + from + " nonce " + nonce);
        receipts.put(hash, new JSONObject().put("transactionHash", hash).put("from", from)
                .put("to", to.isEmpty() ? JSONObject.NULL : to).put("status", ok ? "0x1" : "0x0")
                .put("gasUsed", hex(gasUsed)).put("cumulativeGasUsed", hex(gasUsed)).put("effectiveGasPrice", hex(price))
                .put("blockNumber", hex(BigInteger.valueOf(blockNumber))).put("blockHash", blockHash(blockNumber))
                .put("transactionIndex", "0x0").put("logs", txLogs).put("logsBloom", "0x" + "0".repeat(512))
                .put("contractAddress", JSONObject.NULL).put("type", "0x0"));
        return hash;
    }

    /** Moves a token between holders and logs the Transfer; false when the sender holds too little. */
    private boolean transfer(String contract, String from, String to, BigInteger amount, String hash, JSONArray txLogs)
            throws Exception {
        Map<String, BigInteger> holders = tokenBalances.get(contract);
        BigInteger held = holders.getOrDefault(from, BigInteger.ZERO);
        if (held.compareTo(amount) < 0) {
            return false;
        }
        holders.put(from, held.subtract(amount));
        holders.put(to, holders.getOrDefault(to, BigInteger.ZERO).add(amount));
        JSONObject log = new JSONObject().put("address", contract)
                .put("topics", new JSONArray().put(TRANSFER_TOPIC).put(topic(from)).put(topic(to)))
                .put("data", word(amount)).put("blockNumber", hex(BigInteger.valueOf(blockNumber)))
                .put("blockHash", blockHash(blockNumber)).put("transactionHash", hash)
                .put("transactionIndex", "0x0").put("logIndex", hex(BigInteger.valueOf(txLogs.length()))).put("removed", false);
        txLogs.put(log);
        logs.add(log);
        return true;
    }

    /** The router's swap; false (a revert) when the value, allowance or either side's holdings fall short. */
    private boolean routerSwap(String from, BigInteger value, String data, String hash, JSONArray txLogs) throws Exception {
        String tokenIn = argAddress(data, 0);
        String tokenOut = argAddress(data, 1);
        BigInteger amountIn = new BigInteger(data.substring(138, 202), 16);
        BigInteger amountOut = new BigInteger(data.substring(202, 266), 16);
        String receiver = argAddress(data, 4);
        boolean nativeIn = !tokens.containsKey(tokenIn);
        BigInteger allowed = allowances.getOrDefault(tokenIn + from + router, BigInteger.ZERO);
        BigInteger payable = tokens.containsKey(tokenOut) ? tokenBalances.get(tokenOut).getOrDefault(router, BigInteger.ZERO)
                : balances.getOrDefault(router, BigInteger.ZERO);
        if (!(nativeIn ? value.equals(amountIn) : value.signum() == 0 && allowed.compareTo(amountIn) >= 0)
                || payable.compareTo(amountOut) < 0) {
            return false;
        }
        if (!nativeIn) {
            if (!transfer(tokenIn, from, router, amountIn, hash, txLogs)) {
                return false;
            }
            allowances.put(tokenIn + from + router, allowed.subtract(amountIn));
        }
        if (tokens.containsKey(tokenOut)) {
            return transfer(tokenOut, router, receiver, amountOut, hash, txLogs);
        }
        balances.put(router, payable.subtract(amountOut));
        balances.put(receiver, balances.getOrDefault(receiver, BigInteger.ZERO).add(amountOut));
        return true;
    }

    private Object block(String tag) {
        long number;
        if (tag.startsWith("0x") && tag.length() == 66) {
            number = -1;
            for (long n = 0; n <= blockNumber; n++) {
                if (blockHash(n).equalsIgnoreCase(tag)) {
                    number = n;
                }
            }
            if (number < 0) {
                return JSONObject.NULL;
            }
        } else {
            number = tag.startsWith("0x") ? Long.parseLong(tag.substring(2), 16) : blockNumber;
            if (number > blockNumber) {
                return JSONObject.NULL;
            }
        }
        JSONArray hashes = new JSONArray();
        for (JSONObject tx : transactions.values()) {
            if (tx.optString("blockNumber").equals(hex(BigInteger.valueOf(number)))) {
                hashes.put(tx.optString("hash"));
            }
        }
        try {
            return new JSONObject().put("number", hex(BigInteger.valueOf(number))).put("hash", blockHash(number))
                    .put("parentHash", blockHash(Math.max(0, number - 1)))
                    .put("timestamp", hex(BigInteger.valueOf(System.currentTimeMillis() / 1000)))
                    .put("gasLimit", hex(BigInteger.valueOf(30_000_000))).put("gasUsed", "0x0")
                    .put("baseFeePerGas", hex(GAS_PRICE)).put("transactions", hashes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONArray filterLogs(JSONObject filter) {
        String address = filter.optString("address", "").toLowerCase();
        JSONArray found = new JSONArray();
        for (JSONObject log : logs) {
            if (address.isEmpty() || address.equals(log.optString("address"))) {
                found.put(log);
            }
        }
        return found;
    }

    private String blockHash(long number) {
        return Hash.sha3String(chainId + ":" + number);
    }

    private static Object orNull(JSONObject value) {
        return value == null ? JSONObject.NULL : value;
    }

    private static String hex(BigInteger value) {
        return "0x" + value.toString(16);
    }

    private static String word(BigInteger value) {
        return "0x" + Numeric.toHexStringNoPrefixZeroPadded(value, 64);
    }

    private static String topic(String address) {
        return "0x" + "0".repeat(24) + Numeric.cleanHexPrefix(address);
    }

    /** The address in the 32-byte argument {@code index} after the 4-byte selector. */
    private static String argAddress(String data, int index) {
        int start = 10 + index * 64 + 24;
        return "0x" + data.substring(start, start + 40).toLowerCase();
    }

    private static String abiString(String text) {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        String hex = Numeric.toHexStringNoPrefix(bytes);
        int padded = ((hex.length() + 63) / 64) * 64;
        return word(BigInteger.valueOf(32)) + Numeric.toHexStringNoPrefixZeroPadded(BigInteger.valueOf(bytes.length), 64)
                + hex + "0".repeat(padded - hex.length());
    }
}
