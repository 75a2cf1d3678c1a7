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
 * and run transfer and approve; contracts that other servers deploy (a bridge's router) run their
 * calls on the ledger. chains.json's "router" is a swap router on every chain: its
 * {@link #ROUTER_SWAP} takes the input from the sender (native coin as the value, a token within
 * its allowance) and pays the output to the receiver from the router's own holdings. chains.json's
 * "nfts" are ERC-721 and ERC-1155 contracts: each id's holders, and its metadata served inline by
 * tokenURI/uri; ERC-165, balanceOf, ownerOf and the standards' transfers run on that ledger.
 */
final class ChainNode {

    /** The router's swap(tokenIn, tokenOut, amountIn, amountOut, receiver); a native coin is any non-token address. */
    static final String ROUTER_SWAP = Hash.sha3String("swap(address,address,uint256,uint256,address)").substring(2, 10);
    private static final String TRANSFER_TOPIC =
            "0xddf252ad1be2c89b69c2b068fc378daa952ba7f163c4a11628f55a4df523b3ef";
    private static final BigInteger GAS_PRICE = BigInteger.valueOf(1_000_000_000L);
    private static final Map<Long, ChainNode> CHAINS = new HashMap<>();

    private final long chainId;
    private final Map<String, BigInteger> balances = new HashMap<>();
    private final Map<String, BigInteger> nonces = new HashMap<>();
    /** Token contract → its symbol, name, decimals and holders' balances. */
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, Map<String, BigInteger>> tokenBalances = new HashMap<>();
    /** NFT contract → its seed (standard, symbol, name, items' metadata); and id → holder → units held. */
    private final Map<String, JSONObject> nfts = new HashMap<>();
    private final Map<String, Map<BigInteger, Map<String, BigInteger>>> nftBalances = new HashMap<>();
    private final Map<String, JSONObject> transactions = new HashMap<>();
    private final Map<String, JSONObject> receipts = new HashMap<>();
    private final List<JSONObject> logs = new ArrayList<>();
    private long blockNumber = 1;
    /** Token contract → owner → spender → the amount approve(spender, amount) lets it take. */
    private final Map<String, Map<String, Map<String, BigInteger>>> allowances = new HashMap<>();
    /** Contracts that servers run on this chain: address → code. */
    private final Map<String, Contract> contracts = new HashMap<>();
    /** The hash and logs of the transaction being mined, for the transfers its contract makes. */
    private String minedHash;
    private JSONArray minedLogs;

    /** A deployed contract's code: runs a mined call from {@code from}; false reverts it. */
    interface Contract {
        boolean call(ChainNode node, String from, String data, BigInteger value, String hash) throws Exception;
    }

    private ChainNode(long chainId, JSONObject genesis, String router) throws Exception {
        this.chainId = chainId;
        if (!router.isEmpty()) {
            deploy(router, (node, from, data, value, hash) -> data.startsWith("0x" + ROUTER_SWAP) && data.length() >= 330
                    && node.routerSwap(router.toLowerCase(), from, value, data));
        }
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
        JSONArray collections = genesis.optJSONArray("nfts");
        for (int i = 0; collections != null && i < collections.length(); i++) {
            JSONObject nft = collections.getJSONObject(i);
            Map<BigInteger, Map<String, BigInteger>> ids = new java.util.TreeMap<>();
            JSONObject items = nft.getJSONObject("items");
            for (Iterator<String> it = items.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject held = items.getJSONObject(id).getJSONObject("balances");
                Map<String, BigInteger> holders = new HashMap<>();
                for (Iterator<String> owners = held.keys(); owners.hasNext(); ) {
                    String owner = owners.next();
                    holders.put(owner.toLowerCase(), new BigInteger(held.getString(owner)));
                }
                ids.put(new BigInteger(id), holders);
            }
            nfts.put(nft.getString("address").toLowerCase(), nft);
            nftBalances.put(nft.getString("address").toLowerCase(), ids);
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

    /** The token contracts on this chain's ledger. */
    synchronized java.util.Set<String> tokenContracts() {
        return new java.util.TreeSet<>(tokens.keySet());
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

    /** The owner's NFTs of one standard ("erc721", "erc1155"): contract → id → units held. */
    synchronized Map<String, Map<BigInteger, BigInteger>> nftHoldings(String owner, String standard) {
        Map<String, Map<BigInteger, BigInteger>> held = new java.util.TreeMap<>();
        for (Map.Entry<String, Map<BigInteger, Map<String, BigInteger>>> nft : nftBalances.entrySet()) {
            for (Map.Entry<BigInteger, Map<String, BigInteger>> id : nft.getValue().entrySet()) {
                BigInteger units = id.getValue().getOrDefault(owner.toLowerCase(), BigInteger.ZERO);
                if (units.signum() > 0 && standard.equals(nfts.get(nft.getKey()).optString("standard"))) {
                    held.computeIfAbsent(nft.getKey(), k -> new java.util.TreeMap<>()).put(id.getKey(), units);
                }
            }
        }
        return held;
    }

    /** The NFT contract's seed (symbol, name, standard); null for no NFT contract. */
    synchronized JSONObject nft(String contract) {
        return nfts.get(contract.toLowerCase());
    }

    /** The contract's symbol, name and decimals as the ledger was seeded with them; null for no token. */
    synchronized JSONObject token(String contract) {
        return tokens.get(contract.toLowerCase());
    }

    /**
     * Hands the issuer's ERC-721 ids, or with no ids an amount of the chain's coin, to the recipient
     * in a transaction the paymaster's relayer sends, as a paymaster's claim does: the mined
     * transaction's hash; null, and nothing moved, when the issuer does not hold them all.
     */
    synchronized String handOver(String relayer, String issuer, String recipient, String contract, List<BigInteger> ids,
                                 BigInteger amount) throws Exception {
        String from = issuer.toLowerCase();
        String to = recipient.toLowerCase();
        if (ids.isEmpty()) {
            if (balances.getOrDefault(from, BigInteger.ZERO).compareTo(amount) < 0) {
                return null;
            }
            balances.merge(from, amount.negate(), BigInteger::add);
            balances.merge(to, amount, BigInteger::add);
            return relayed(relayer, to);
        }
        Map<BigInteger, Map<String, BigInteger>> held = nftBalances.getOrDefault(contract.toLowerCase(), Map.of());
        for (BigInteger id : ids) {
            if (held.getOrDefault(id, Map.of()).getOrDefault(from, BigInteger.ZERO).signum() <= 0) {
                return null;
            }
        }
        for (BigInteger id : ids) {
            held.get(id).merge(from, BigInteger.ONE.negate(), BigInteger::add);
            held.get(id).merge(to, BigInteger.ONE, BigInteger::add);
        }
        return relayed(relayer, contract.toLowerCase());
    }

    /** Mines the relayer's transaction to the address in a new block, with its receipt; its hash. */
    private String relayed(String relayer, String to) throws Exception {
        BigInteger nonce = nonces.getOrDefault(relayer, BigInteger.ZERO);
        nonces.put(relayer, nonce.add(BigInteger.ONE));
        // The hash here is Keccak-256 of a text built from chain id, relayer and nonce, not of a
        // signed transaction as on Ethereum, and no transaction is signed or checked.
        String hash = Hash.sha3String(chainId + ":" + relayer + ":" + nonce);
        blockNumber++;
        transactions.put(hash, new JSONObject().put("hash", hash).put("from", relayer).put("to", to).put("nonce", hex(nonce))
                .put("value", "0x0").put("gas", hex(BigInteger.valueOf(65_000))).put("gasPrice", hex(GAS_PRICE)).put("input", "0x")
                .put("chainId", hex(BigInteger.valueOf(chainId))).put("blockNumber", hex(BigInteger.valueOf(blockNumber)))
                .put("blockHash", blockHash(blockNumber)).put("transactionIndex", "0x0"));
        receipts.put(hash, new JSONObject().put("transactionHash", hash).put("from", relayer).put("to", to).put("status", "0x1")
                .put("gasUsed", hex(BigInteger.valueOf(65_000))).put("blockNumber", hex(BigInteger.valueOf(blockNumber)))
                .put("blockHash", blockHash(blockNumber)).put("transactionIndex", "0x0").put("logs", new JSONArray()));
        return hash;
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
                // The block parameter is ignored and the current balance is always returned,
                // unlike an Ethereum node, which answers for the block asked.
                return hex(balances.getOrDefault(params.getString(0).toLowerCase(), BigInteger.ZERO));
            case "eth_getTransactionCount":
                return hex(nonces.getOrDefault(params.getString(0).toLowerCase(), BigInteger.ZERO));
            case "eth_estimateGas": {
                String data = params.getJSONObject(0).optString("data", params.getJSONObject(0).optString("input", "0x"));
                // Gas is a fixed 65,000 for any call data and 21,000 without it, unlike a real
                // node, which simulates the call and can fail the estimate when it would revert.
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

    private String ethCall(JSONObject call) throws Exception {
        String to = call.optString("to", "").toLowerCase();
        String data = call.optString("data", call.optString("input", "0x"));
        JSONObject token = tokens.get(to);
        if (nfts.containsKey(to) && data.length() >= 10) {
            return nftCall(to, data);
        }
        // Any address that is not a seeded token or NFT answers "0x", and deployed server
        // contracts are never run by eth_call, unlike a real node, which executes the code at the
        // address.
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
                return word(allowance(to, argAddress(data, 0), argAddress(data, 1)));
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

    /** An NFT contract's view calls: ERC-165, balances, owner, metadata location, name and symbol. */
    private String nftCall(String contract, String data) throws Exception {
        JSONObject nft = nfts.get(contract);
        Map<BigInteger, Map<String, BigInteger>> ids = nftBalances.get(contract);
        boolean multi = "erc1155".equals(nft.optString("standard"));
        BigInteger id = data.length() >= 74 ? new BigInteger(data.substring(10, 74), 16) : BigInteger.ZERO;
        switch (data.substring(0, 10)) {
            case "0x01ffc9a7": { // supportsInterface(bytes4)
                String asked = data.substring(10, 18);
                boolean yes = asked.equals("01ffc9a7") || (multi ? asked.equals("d9b67a26") || asked.equals("0e89341c")
                        : asked.equals("80ac58cd") || asked.equals("5b5e139f"));
                return word(yes ? BigInteger.ONE : BigInteger.ZERO);
            }
            case "0x70a08231": { // balanceOf(address)
                BigInteger count = BigInteger.ZERO;
                for (Map<String, BigInteger> holders : ids.values()) {
                    count = count.add(holders.getOrDefault(argAddress(data, 0), BigInteger.ZERO).min(BigInteger.ONE));
                }
                return word(count);
            }
            case "0x00fdd58e": // balanceOf(address,uint256)
                return word(ids.getOrDefault(new BigInteger(data.substring(74, 138), 16), Map.of())
                        .getOrDefault(argAddress(data, 0), BigInteger.ZERO));
            case "0x6352211e": // ownerOf(uint256)
                for (Map.Entry<String, BigInteger> holder : ids.getOrDefault(id, Map.of()).entrySet()) {
                    if (holder.getValue().signum() > 0) {
                        return word(Numeric.toBigInt(holder.getKey()));
                    }
                }
                throw new RpcError(3, "execution reverted: invalid token ID");
            case "0xc87b56dd": // tokenURI(uint256)
            case "0x0e89341c": { // uri(uint256)
                JSONObject item = nft.getJSONObject("items").optJSONObject(id.toString());
                if (item == null) {
                    throw new RpcError(3, "execution reverted: invalid token ID");
                }
                JSONObject metadata = new JSONObject(item.toString());
                metadata.remove("balances");
                return abiString("data:application/json;base64," + java.util.Base64.getEncoder()
                        .encodeToString(metadata.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            }
            case "0x95d89b41": // symbol()
                return abiString(nft.optString("symbol"));
            case "0x06fdde03": // name()
                return abiString(nft.optString("name"));
            default:
                throw new RpcError(3, "execution reverted");
        }
    }

    /**
     * An NFT transfer in the transaction being mined: ERC-721 transferFrom/safeTransferFrom(from, to,
     * id), ERC-1155 safeTransferFrom(from, to, id, amount, data) or safeBatchTransferFrom(from, to,
     * ids, amounts, data) by the holder; false, and nothing moved, when any unit is not held.
     */
    private boolean nftTransfer(String contract, String sender, String data) {
        boolean batch = data.startsWith("2eb2c2d6");
        // Only the holder itself may send; ERC-721 and ERC-1155 also let approved operators
        // transfer, but this ledger keeps no NFT approvals.
        if (!(batch || data.startsWith("23b872dd") || data.startsWith("42842e0e") || data.startsWith("f242432a")) || data.length() < 200) {
            return false;
        }
        String from = argAddress("0x" + data, 0);
        List<BigInteger> ids = batch ? argArray(data, 2) : List.of(new BigInteger(data.substring(136, 200), 16));
        List<BigInteger> amounts = batch ? argArray(data, 3)
                : List.of(data.startsWith("f242432a") ? new BigInteger(data.substring(200, 264), 16) : BigInteger.ONE);
        if (!from.equals(sender) || ids.size() != amounts.size()) {
            return false;
        }
        Map<BigInteger, BigInteger> moved = new HashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            moved.merge(ids.get(i), amounts.get(i), BigInteger::add);
        }
        Map<BigInteger, Map<String, BigInteger>> ledger = nftBalances.get(contract);
        for (Map.Entry<BigInteger, BigInteger> unit : moved.entrySet()) {
            Map<String, BigInteger> holders = ledger.get(unit.getKey());
            if (holders == null || holders.getOrDefault(from, BigInteger.ZERO).compareTo(unit.getValue()) < 0) {
                return false;
            }
        }
        for (Map.Entry<BigInteger, BigInteger> unit : moved.entrySet()) {
            Map<String, BigInteger> holders = ledger.get(unit.getKey());
            holders.put(from, holders.get(from).subtract(unit.getValue()));
            // No Transfer or TransferSingle/TransferBatch log is written, no onERC1155Received or
            // onERC721Received hook is called for contract receivers, and the zero address is not
            // refused, all of which the standards require.
            holders.merge(argAddress("0x" + data, 1), unit.getValue(), BigInteger::add);
        }
        return true;
    }

    /** The uint256[] argument at the index of the call data (no 0x): its offset word points at its length. */
    private static List<BigInteger> argArray(String data, int index) {
        int start = 8 + new BigInteger(data.substring(8 + index * 64, 8 + index * 64 + 64), 16).intValue() * 2;
        int length = new BigInteger(data.substring(start, start + 64), 16).intValue();
        List<BigInteger> values = new ArrayList<>();
        for (int i = 1; i <= length; i++) {
            values.add(new BigInteger(data.substring(start + i * 64, start + i * 64 + 64), 16));
        }
        return values;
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
        // Gas used is a fixed 21,000 or 65,000, and the signed gas limit is never compared with
        // it, unlike Ethereum, where the limit must cover the gas used and the sender must afford
        // limit times price plus value.
        BigInteger gasUsed = BigInteger.valueOf(data.isEmpty() ? 21_000 : 65_000);
        // For EIP-1559 transactions the fee uses the max fee per gas, not the base fee plus the
        // tip capped at the max fee, so more is charged than a real chain would take.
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
        minedHash = hash;
        minedLogs = txLogs;
        if (tokens.containsKey(to) && data.startsWith("a9059cbb") && data.length() >= 136) {
            ok = move(to, from, argAddress("0x" + data, 0), new BigInteger(data.substring(72, 136), 16));
        } else if (tokens.containsKey(to) && data.startsWith("095ea7b3") && data.length() >= 136) {
            allowances.computeIfAbsent(to, k -> new HashMap<>()).computeIfAbsent(from, k -> new HashMap<>())
                    .put(argAddress("0x" + data, 0), new BigInteger(data.substring(72, 136), 16));
        } else if (nfts.containsKey(to)) {
            ok = nftTransfer(to, from, data);
        } else if (contracts.containsKey(to)) {
            ok = contracts.get(to).call(this, from, "0x" + data, value, hash);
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
        // logsBloom is always zero and type is always "0x0", even when the receipt has logs or the
        // transaction was EIP-1559, unlike a real receipt.
        receipts.put(hash, new JSONObject().put("transactionHash", hash).put("from", from)
                .put("to", to.isEmpty() ? JSONObject.NULL : to).put("status", ok ? "0x1" : "0x0")
                .put("gasUsed", hex(gasUsed)).put("cumulativeGasUsed", hex(gasUsed)).put("effectiveGasPrice", hex(price))
                .put("blockNumber", hex(BigInteger.valueOf(blockNumber))).put("blockHash", blockHash(blockNumber))
                .put("transactionIndex", "0x0").put("logs", txLogs).put("logsBloom", "0x" + "0".repeat(512))
                .put("contractAddress", JSONObject.NULL).put("type", "0x0"));
        System.out.println("== node " + chainId + " eth_sendRawTransaction accepted " + hash + " from " + from + " nonce " + nonce);
        return hash;
    }

    /** Puts a server's contract at the address. */
    synchronized void deploy(String address, Contract code) {
        contracts.put(address.toLowerCase(), code);
    }

    synchronized BigInteger allowance(String token, String owner, String spender) {
        return allowances.getOrDefault(token.toLowerCase(), Map.of()).getOrDefault(owner.toLowerCase(), Map.of())
                .getOrDefault(spender.toLowerCase(), BigInteger.ZERO);
    }

    /** transferFrom by {@code spender} inside the transaction being mined: within the owner's allowance. */
    boolean transferFrom(String token, String spender, String owner, String to, BigInteger amount) throws Exception {
        BigInteger allowed = allowance(token, owner, spender);
        if (allowed.compareTo(amount) < 0 || !move(token, owner, to, amount)) {
            return false;
        }
        allowances.get(token.toLowerCase()).get(owner.toLowerCase()).put(spender.toLowerCase(), allowed.subtract(amount));
        return true;
    }

    /** Moves a token between holders in the transaction being mined and logs the Transfer; false when short. */
    boolean move(String token, String from, String to, BigInteger amount) throws Exception {
        Map<String, BigInteger> holders = tokenBalances.get(token.toLowerCase());
        BigInteger held = holders == null ? BigInteger.ZERO : holders.getOrDefault(from.toLowerCase(), BigInteger.ZERO);
        if (held.compareTo(amount) < 0) {
            return false;
        }
        holders.put(from.toLowerCase(), held.subtract(amount));
        holders.put(to.toLowerCase(), holders.getOrDefault(to.toLowerCase(), BigInteger.ZERO).add(amount));
        JSONObject log = new JSONObject().put("address", token.toLowerCase())
                .put("topics", new JSONArray().put(TRANSFER_TOPIC).put(topic(from.toLowerCase())).put(topic(to.toLowerCase())))
                .put("data", word(amount)).put("blockNumber", hex(BigInteger.valueOf(blockNumber)))
                .put("blockHash", blockHash(blockNumber)).put("transactionHash", minedHash)
                .put("transactionIndex", "0x0").put("logIndex", hex(BigInteger.valueOf(minedLogs.length())))
                .put("removed", false);
        minedLogs.put(log);
        logs.add(log);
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
            // Any tag that does not start with "0x", "earliest" and "pending" included, gives the
            // latest block, unlike a real node, where "earliest" is block 0.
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
            // Only the address is matched: fromBlock, toBlock and topics are ignored, so every log
            // of the contract comes back, unlike eth_getLogs on a real node.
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

    /** The router's swap; false (a revert) when the value, allowance or either side's holdings fall short. */
    private boolean routerSwap(String router, String from, BigInteger value, String data) throws Exception {
        String tokenIn = argAddress(data, 0);
        String tokenOut = argAddress(data, 1);
        BigInteger amountIn = new BigInteger(data.substring(138, 202), 16);
        BigInteger amountOut = new BigInteger(data.substring(202, 266), 16);
        String receiver = argAddress(data, 4);
        boolean nativeIn = !tokens.containsKey(tokenIn);
        BigInteger payable = tokens.containsKey(tokenOut) ? tokenBalances.get(tokenOut).getOrDefault(router, BigInteger.ZERO)
                : balances.getOrDefault(router, BigInteger.ZERO);
        if (!(nativeIn ? value.equals(amountIn) : value.signum() == 0) || payable.compareTo(amountOut) < 0
                || !nativeIn && !transferFrom(tokenIn, router, from, router, amountIn)) {
            return false;
        }
        if (tokens.containsKey(tokenOut)) {
            return move(tokenOut, router, receiver, amountOut);
        }
        balances.put(router, payable.subtract(amountOut));
        balances.put(receiver, balances.getOrDefault(receiver, BigInteger.ZERO).add(amountOut));
        return true;
    }
}
