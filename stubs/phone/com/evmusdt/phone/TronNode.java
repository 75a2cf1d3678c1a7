// Stand-in for the TRON network's HTTP APIs (TronGrid api.trongrid.io, Tronscan apilist.tronscanapi.com): one in-memory ledger seeded from tron.json.
package com.evmusdt.phone;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Keeps TRX balances, TRC-20 contracts and their holders, staked energy, blocks and transactions.
 * TronGrid builds unsigned transfers and contract calls (raw_data_hex is the protobuf of raw_data,
 * its SHA-256 the id), runs read-only calls, and checks a broadcast transaction's signature,
 * expiry, reference block and funds before it is mined into a block of its own; Tronscan reads the
 * same ledger for token overviews and token metadata.
 */
final class TronNode {

    private static final String TRANSFER_SELECTOR = "a9059cbb";
    private static final String TRANSFER_TOPIC = "ddf252ad1be2c89b69c2b068fc378daa952ba7f163c4a11628f55a4df523b3ef";
    /** Sun burnt per energy unit and per bandwidth byte when the account's own resources run out. */
    private static final long ENERGY_PRICE = 210L;
    private static final long BANDWIDTH_PRICE = 1_000L;
    private static final long FREE_BANDWIDTH = 600L;
    /** A TRC-20 transfer writes one storage slot more when the recipient held none of the token. */
    private static final long TRANSFER_ENERGY = 14_650L;
    private static final long NEW_HOLDER_ENERGY = 29_650L;
    private static final long EXPIRATION_MS = 60_000L;
    private static final Map<String, TronNode> NODES = new HashMap<>();

    /** Account hex address (41…) → {balance, energyLimit, energyUsed, freeNetUsed, createTime}. */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    /** Contract hex address → {symbol, name, decimals, logo, vip, priceInUsd} and its holders. */
    private final Map<String, JSONObject> tokens = new LinkedHashMap<>();
    private final Map<String, Map<String, BigInteger>> holders = new HashMap<>();
    private final Map<String, JSONObject> mined = new LinkedHashMap<>();
    private final Map<String, JSONObject> infos = new HashMap<>();
    private final String trxPriceInUsd;
    private long blockNumber = 70_000_000L;

    private TronNode(JSONObject seed) throws Exception {
        trxPriceInUsd = seed.optString("trxPriceInUsd", "0");
        long now = System.currentTimeMillis();
        JSONObject funded = seed.optJSONObject("accounts");
        for (Iterator<String> it = keys(funded); it.hasNext(); ) {
            String address = it.next();
            JSONObject entry = funded.getJSONObject(address);
            accounts.put(hex(address), new JSONObject().put("balance", Long.parseLong(entry.optString("balance", "0")))
                    .put("energyLimit", entry.optLong("energyLimit", 0)).put("energyUsed", 0L).put("freeNetUsed", 0L)
                    .put("createTime", now));
        }
        JSONArray list = seed.optJSONArray("tokens");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject token = list.getJSONObject(i);
            String contract = hex(token.getString("contract"));
            tokens.put(contract, token);
            Map<String, BigInteger> held = new HashMap<>();
            JSONObject balances = token.optJSONObject("balances");
            for (Iterator<String> it = keys(balances); it.hasNext(); ) {
                String owner = it.next();
                held.put(hex(owner), new BigInteger(balances.getString(owner)));
            }
            holders.put(contract, held);
        }
    }

    /** The ledger seeded from this file; hosts whose seed files are the same file share it. */
    static synchronized TronNode forSeed(File seed) throws Exception {
        String key = seed.getCanonicalPath();
        TronNode node = NODES.get(key);
        if (node == null) {
            node = new TronNode(new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
            NODES.put(key, node);
        }
        return node;
    }

    /** Answers one request; null when the path is not one of the APIs' (a 404). */
    synchronized String handle(String host, String path, String query, String body) throws Exception {
        Map<String, String> params = query(query);
        if (host.startsWith("apilist.tronscan")) {
            switch (path) {
                case "/api/account/token_asset_overview":
                    return assetOverview(hex(params.getOrDefault("address", ""))).toString();
                case "/api/token_trc20":
                    return tokenMetadata(params.getOrDefault("contract", "")).toString();
                default:
                    return null;
            }
        }
        if (path.startsWith("/v1/accounts/")) {
            String[] parts = path.substring("/v1/accounts/".length()).split("/");
            // Of the query string only limit is read, so v1 history here has no fingerprint paging
            // or other filters, and meta carries no fingerprint, unlike TronGrid, which pages with
            // a fingerprint cursor.
            int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
            String address = hex(parts[0]);
            if (parts.length == 1) {
                return page(accountV1(address)).toString();
            }
            if (parts.length == 2 && parts[1].equals("transactions")) {
                return page(transactionsOf(address, limit)).toString();
            }
            if (parts.length == 3 && parts[1].equals("transactions") && parts[2].equals("trc20")) {
                return page(trc20TransfersOf(address, limit)).toString();
            }
            return null;
        }
        JSONObject request = body == null || body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
        switch (path) {
            case "/wallet/createtransaction":
                return createTransfer(request).toString();
            case "/wallet/triggersmartcontract":
                return triggerContract(request).toString();
            case "/wallet/triggerconstantcontract":
                return constantCall(request).toString();
            case "/wallet/broadcasttransaction":
                return broadcast(request).toString();
            case "/wallet/gettransactioninfobyid": {
                JSONObject info = infos.get(request.optString("value").toLowerCase());
                return info == null ? "{}" : info.toString();
            }
            case "/wallet/gettransactionbyid": {
                JSONObject tx = mined.get(request.optString("value").toLowerCase());
                return tx == null ? "{}" : tx.toString();
            }
            case "/wallet/getaccount":
                return account(request).toString();
            case "/wallet/getaccountresource":
                return accountResource(request).toString();
            case "/wallet/getnowblock":
                // The block header holds only a number and the current time, unlike TronGrid,
                // whose getnowblock returns the whole latest block with its own timestamp, witness
                // and transactions.
                return new JSONObject().put("blockID", blockId(blockNumber)).put("block_header", new JSONObject()
                        .put("raw_data", new JSONObject().put("number", blockNumber)
                                .put("timestamp", System.currentTimeMillis()))).toString();
            default:
                return null;
        }
    }

    // ---- building transactions ----

    private JSONObject createTransfer(JSONObject request) throws Exception {
        boolean visible = request.optBoolean("visible", false);
        String owner = hex(request.optString("owner_address"));
        String to = hex(request.optString("to_address"));
        long amount = request.optLong("amount", 0);
        String problem = owner.isEmpty() || to.isEmpty() ? "Invalid address."
                : amount <= 0 ? "Amount must be greater than 0."
                : owner.equals(to) ? "Cannot transfer TRX to yourself."
                : !accounts.containsKey(owner) ? "Validate TransferContract error, no OwnerAccount."
                : balance(owner) < amount ? "Validate TransferContract error, balance is not sufficient."
                : null;
        if (problem != null) {
            return new JSONObject().put("Error", "class org.tron.core.exception.ContractValidateException : " + problem);
        }
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        bytesField(value, 1, Numeric.hexStringToByteArray(owner));
        bytesField(value, 2, Numeric.hexStringToByteArray(to));
        varintField(value, 3, amount);
        JSONObject json = new JSONObject().put("owner_address", address(owner, visible))
                .put("to_address", address(to, visible)).put("amount", amount);
        return transaction(visible, 1, "TransferContract", value.toByteArray(), json, 0);
    }

    private JSONObject triggerContract(JSONObject request) throws Exception {
        boolean visible = request.optBoolean("visible", false);
        String owner = hex(request.optString("owner_address"));
        String contract = hex(request.optString("contract_address"));
        String data = callData(request);
        if (owner.isEmpty() || !accounts.containsKey(owner)) {
            return failedBuild("Validate TriggerSmartContract error, no OwnerAccount.");
        }
        if (!tokens.containsKey(contract)) {
            return failedBuild("No contract or not a smart contract");
        }
        long callValue = request.optLong("call_value", 0);
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        bytesField(value, 1, Numeric.hexStringToByteArray(owner));
        bytesField(value, 2, Numeric.hexStringToByteArray(contract));
        if (callValue > 0) {
            varintField(value, 3, callValue);
        }
        bytesField(value, 4, Numeric.hexStringToByteArray(data));
        JSONObject json = new JSONObject().put("data", data).put("owner_address", address(owner, visible))
                .put("contract_address", address(contract, visible));
        if (callValue > 0) {
            json.put("call_value", callValue);
        }
        JSONObject tx = transaction(visible, 31, "TriggerSmartContract", value.toByteArray(), json,
                request.optLong("fee_limit", 0));
        return new JSONObject().put("result", new JSONObject().put("result", true)).put("transaction", tx);
    }

    private static JSONObject failedBuild(String message) throws Exception {
        return new JSONObject().put("result", new JSONObject().put("code", "CONTRACT_VALIDATE_ERROR").put("message", message));
    }

    /** An unsigned transaction on the latest block: raw_data, its protobuf bytes and their SHA-256 id. */
    private JSONObject transaction(boolean visible, int type, String typeName, byte[] parameter, JSONObject parameterJson,
            long feeLimit) throws Exception {
        long now = System.currentTimeMillis();
        String block = blockId(blockNumber);
        byte[] refBytes = Numeric.hexStringToByteArray(block.substring(12, 16));
        byte[] refHash = Numeric.hexStringToByteArray(block.substring(16, 32));
        ByteArrayOutputStream any = new ByteArrayOutputStream();
        bytesField(any, 1, ("type.googleapis.com/protocol." + typeName).getBytes(StandardCharsets.US_ASCII));
        bytesField(any, 2, parameter);
        ByteArrayOutputStream contract = new ByteArrayOutputStream();
        varintField(contract, 1, type);
        bytesField(contract, 2, any.toByteArray());
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        bytesField(raw, 1, refBytes);
        bytesField(raw, 4, refHash);
        varintField(raw, 8, now + EXPIRATION_MS);
        bytesField(raw, 11, contract.toByteArray());
        varintField(raw, 14, now);
        if (feeLimit > 0) {
            varintField(raw, 18, feeLimit);
        }
        byte[] rawBytes = raw.toByteArray();
        JSONObject rawData = new JSONObject()
                .put("contract", new JSONArray().put(new JSONObject().put("parameter", new JSONObject()
                        .put("value", parameterJson).put("type_url", "type.googleapis.com/protocol." + typeName))
                        .put("type", typeName)))
                .put("ref_block_bytes", Numeric.toHexStringNoPrefix(refBytes))
                .put("ref_block_hash", Numeric.toHexStringNoPrefix(refHash))
                .put("expiration", now + EXPIRATION_MS).put("timestamp", now);
        if (feeLimit > 0) {
            rawData.put("fee_limit", feeLimit);
        }
        return new JSONObject().put("visible", visible).put("txID", Numeric.toHexStringNoPrefix(sha256(rawBytes)))
                .put("raw_data", rawData).put("raw_data_hex", Numeric.toHexStringNoPrefix(rawBytes));
    }

    // ---- read-only contract calls ----

    private JSONObject constantCall(JSONObject request) throws Exception {
        String owner = hex(request.optString("owner_address"));
        String contract = hex(request.optString("contract_address"));
        String data = callData(request);
        JSONObject token = tokens.get(contract);
        if (token == null) {
            return failedBuild("No contract or not a smart contract");
        }
        Call call = call(contract, owner, data);
        JSONObject result = new JSONObject().put("result", true);
        if (call.revert != null) {
            result.put("message", Numeric.toHexStringNoPrefix("REVERT opcode executed".getBytes(StandardCharsets.UTF_8)));
        }
        return new JSONObject().put("result", result).put("energy_used", call.energy)
                .put("constant_result", new JSONArray().put(call.output))
                .put("transaction", new JSONObject().put("ret", new JSONArray().put(new JSONObject()
                        .put("contractRet", call.revert == null ? "SUCCESS" : "REVERT"))));
    }

    /** What a TRC-20 call does: its return data, energy, a revert reason or the transfer it makes. */
    private static final class Call {
        String output = "";
        long energy;
        String revert;
        String recipient;
        BigInteger amount;
    }

    /**
     * Energy is a fixed figure per case rather than a metered count of the contract code's work,
     * and only the five read selectors and transfer are known; any other call reverts, whereas a
     * real TRC-20 contract runs whatever code it holds.
     */
    private Call call(String contract, String caller, String data) throws Exception {
        JSONObject token = tokens.get(contract);
        Map<String, BigInteger> held = holders.get(contract);
        Call call = new Call();
        String selector = data.length() >= 8 ? data.substring(0, 8) : "";
        call.energy = 300;
        switch (selector) {
            case "70a08231": // balanceOf(address)
                call.output = word(held.getOrDefault(argAddress(data, 0), BigInteger.ZERO));
                return call;
            case "313ce567": // decimals()
                call.output = word(BigInteger.valueOf(token.optInt("decimals", 6)));
                return call;
            // The supply is the sum of the holders' balances, not a value the contract stores as
            // on the real network.
            case "18160ddd": { // totalSupply()
                BigInteger total = BigInteger.ZERO;
                for (BigInteger value : held.values()) {
                    total = total.add(value);
                }
                call.output = word(total);
                return call;
            }
            case "95d89b41": // symbol()
                call.output = abiString(token.optString("symbol"));
                return call;
            case "06fdde03": // name()
                call.output = abiString(token.optString("name"));
                return call;
            case TRANSFER_SELECTOR: {
                if (data.length() < 8 + 128) {
                    call.revert = "";
                    call.energy = 1_000;
                    return call;
                }
                call.recipient = argAddress(data, 0);
                call.amount = new BigInteger(data.substring(8 + 64, 8 + 128), 16);
                BigInteger balance = held.getOrDefault(caller, BigInteger.ZERO);
                if (balance.compareTo(call.amount) < 0) {
                    call.revert = "transfer amount exceeds balance";
                    call.output = revertData(call.revert);
                    call.energy = 5_000;
                    return call;
                }
                boolean newHolder = held.getOrDefault(call.recipient, BigInteger.ZERO).signum() == 0;
                call.energy = newHolder ? NEW_HOLDER_ENERGY : TRANSFER_ENERGY;
                call.output = word(BigInteger.ONE);
                return call;
            }
            default:
                call.revert = "";
                call.energy = 1_000;
                return call;
        }
    }

    // ---- broadcasting ----

    private JSONObject broadcast(JSONObject signed) throws Exception {
        String rawHex = signed.optString("raw_data_hex");
        JSONArray signatures = signed.optJSONArray("signature");
        if (rawHex.isEmpty() || signatures == null || signatures.length() == 0) {
            return rejected("SIGERROR", "Validate signature error: miss sig or contract");
        }
        byte[] raw = Numeric.hexStringToByteArray(rawHex);
        byte[] id = sha256(raw);
        String txId = Numeric.toHexStringNoPrefix(id);
        Map<Integer, List<Object>> fields;
        Map<Integer, List<Object>> contract;
        Map<Integer, List<Object>> parameter;
        try {
            fields = protobuf(raw);
            contract = protobuf((byte[]) fields.get(11).get(0));
            parameter = protobuf((byte[]) protobuf((byte[]) contract.get(2).get(0)).get(2).get(0));
        } catch (RuntimeException e) {
            return rejected("OTHER_ERROR", "Invalid transaction: raw_data_hex is not a transaction");
        }
        long type = (Long) contract.get(1).get(0);
        String owner = Numeric.toHexStringNoPrefix((byte[]) parameter.get(1).get(0));
        String signer = recover(id, Numeric.hexStringToByteArray(signatures.getString(0)));
        // Only the first signature is checked, and only against the owner address, whereas the
        // real network checks every signature against the account's permission keys and its weight
        // threshold.
        if (!owner.equals(signer)) {
            return rejected("SIGERROR", "Validate signature error: " + txId + " is signed by " + base58(signer)
                    + " but it is not contained of permission.");
        }
        if (mined.containsKey(txId)) {
            return rejected("DUP_TRANSACTION_ERROR", "Dup transaction.");
        }
        long now = System.currentTimeMillis();
        // Only an expiration in the past is rejected; the real network also rejects an expiration
        // set too far ahead.
        if (longField(fields, 8) < now) {
            return rejected("TRANSACTION_EXPIRATION_ERROR", "Transaction expired");
        }
        String refBytes = Numeric.toHexStringNoPrefix((byte[]) fields.get(1).get(0));
        String refHash = Numeric.toHexStringNoPrefix((byte[]) fields.get(4).get(0));
        boolean tapos = false;
        for (long n = blockNumber; n > blockNumber - 65_536 && n > 0 && !tapos; n--) {
            String block = blockId(n);
            tapos = block.substring(12, 16).equals(refBytes) && block.substring(16, 32).equals(refHash);
        }
        if (!tapos) {
            return rejected("TAPOS_ERROR", "Tapos check error");
        }
        JSONObject account = accounts.get(owner);
        if (account == null) {
            return rejected("CONTRACT_VALIDATE_ERROR", "Validate " + (type == 1 ? "TransferContract" : "TriggerSmartContract")
                    + " error, no OwnerAccount.");
        }
        long bandwidth = raw.length + 64 + 67;
        // freeNetUsed only grows here, so after 600 bytes every later transaction of that account
        // pays for bandwidth. On the real network free bandwidth recovers over a day, and staked
        // bandwidth is used before any burn, but this code ignores staked bandwidth.
        long bandwidthFee = account.getLong("freeNetUsed") + bandwidth <= FREE_BANDWIDTH ? 0 : bandwidth * BANDWIDTH_PRICE;
        // Each accepted broadcast is mined at once into a block of its own, and the block number
        // moves only then, so its info and transaction can be queried right away. The real network
        // holds a broadcast transaction until a block is produced, about every three seconds, and
        // fits many into one block.
        blockNumber++;
        JSONObject info = new JSONObject().put("id", txId).put("blockNumber", blockNumber).put("blockTimeStamp", now);
        JSONObject receipt = new JSONObject();
        String contractRet;
        String fromHex = owner;
        if (type == 1) {
            String to = Numeric.toHexStringNoPrefix((byte[]) parameter.get(2).get(0));
            long amount = longField(parameter, 3);
            if (account.getLong("balance") < amount + bandwidthFee) {
                blockNumber--;
                return rejected("CONTRACT_VALIDATE_ERROR", "Validate TransferContract error, balance is not sufficient.");
            }
            debit(owner, amount + bandwidthFee);
            // Sending TRX to an address with no account creates it through credit without an
            // account-creation fee, which the real network burns in that case.
            credit(to, amount);
            contractRet = "SUCCESS";
            receipt.put("result", contractRet);
        } else if (type == 31) {
            String contractHex = Numeric.toHexStringNoPrefix((byte[]) parameter.get(2).get(0));
            String data = parameter.containsKey(4) ? Numeric.toHexStringNoPrefix((byte[]) parameter.get(4).get(0)) : "";
            if (!tokens.containsKey(contractHex)) {
                blockNumber--;
                return rejected("CONTRACT_VALIDATE_ERROR", "No contract or not a smart contract");
            }
            if (account.getLong("balance") < bandwidthFee) {
                blockNumber--;
                return rejected("BANDWITH_ERROR", "Account resource insufficient error.");
            }
            Call call = call(contractHex, owner, data);
            long staked = Math.max(0, account.getLong("energyLimit") - account.getLong("energyUsed"));
            long fromStake = Math.min(staked, call.energy);
            long energyFee = (call.energy - fromStake) * ENERGY_PRICE;
            long feeLimit = longField(fields, 18);
            long spendable = Math.min(account.getLong("balance") - bandwidthFee, feeLimit);
            debit(owner, bandwidthFee);
            // energyUsed only grows, so staked energy, once used, stays used; on the real network
            // it recovers over a day.
            account.put("energyUsed", account.getLong("energyUsed") + fromStake);
            info.put("contract_address", contractHex);
            if (energyFee > spendable) {
                // The fee limit or the TRX left cannot pay for the energy: everything it could pay is burnt.
                contractRet = "OUT_OF_ENERGY";
                debit(owner, Math.max(0, spendable));
                energyFee = Math.max(0, spendable);
                info.put("result", "FAILED").put("resMessage", hexText("Not enough energy for 'SSTORE' operation executing"));
            } else {
                debit(owner, energyFee);
                if (call.revert != null) {
                    contractRet = "REVERT";
                    info.put("result", "FAILED").put("resMessage", hexText("REVERT opcode executed"));
                } else {
                    contractRet = "SUCCESS";
                    if (call.recipient != null) {
                        Map<String, BigInteger> held = holders.get(contractHex);
                        held.put(owner, held.getOrDefault(owner, BigInteger.ZERO).subtract(call.amount));
                        held.put(call.recipient, held.getOrDefault(call.recipient, BigInteger.ZERO).add(call.amount));
                        if (!accounts.containsKey(call.recipient)) {
                            credit(call.recipient, 0);
                        }
                        info.put("log", new JSONArray().put(new JSONObject().put("address", contractHex.substring(2))
                                .put("topics", new JSONArray().put(TRANSFER_TOPIC).put(topic(owner)).put(topic(call.recipient)))
                                .put("data", word(call.amount))));
                    }
                }
            }
            info.put("contractResult", new JSONArray().put(call.output));
            receipt.put("energy_usage", fromStake).put("energy_fee", energyFee).put("energy_usage_total", call.energy)
                    .put("result", contractRet);
        } else {
            blockNumber--;
            return rejected("CONTRACT_VALIDATE_ERROR", "Contract type " + type + " is not supported");
        }
        if (bandwidthFee == 0) {
            account.put("freeNetUsed", account.getLong("freeNetUsed") + bandwidth);
            receipt.put("net_usage", bandwidth);
        } else {
            receipt.put("net_fee", bandwidthFee);
        }
        info.put("fee", bandwidthFee + receipt.optLong("energy_fee", 0)).put("receipt", receipt);
        infos.put(txId, info);
        mined.put(txId, minedTransaction(txId, raw, signatures, fields, type, parameter, contractRet, now, info, fromHex));
        return new JSONObject().put("result", true).put("txid", txId);
    }

    /** A mined transaction as TronGrid's v1 history lists it (addresses in hex). */
    private JSONObject minedTransaction(String txId, byte[] raw, JSONArray signatures, Map<Integer, List<Object>> fields,
            long type, Map<Integer, List<Object>> parameter, String contractRet, long now, JSONObject info, String owner)
            throws Exception {
        JSONObject value = new JSONObject().put("owner_address", owner);
        String typeName;
        if (type == 1) {
            typeName = "TransferContract";
            value.put("to_address", Numeric.toHexStringNoPrefix((byte[]) parameter.get(2).get(0)))
                    .put("amount", longField(parameter, 3));
        } else {
            typeName = "TriggerSmartContract";
            value.put("contract_address", Numeric.toHexStringNoPrefix((byte[]) parameter.get(2).get(0)))
                    .put("data", parameter.containsKey(4) ? Numeric.toHexStringNoPrefix((byte[]) parameter.get(4).get(0)) : "");
        }
        JSONObject rawData = new JSONObject()
                .put("contract", new JSONArray().put(new JSONObject().put("parameter", new JSONObject().put("value", value)
                        .put("type_url", "type.googleapis.com/protocol." + typeName)).put("type", typeName)))
                .put("ref_block_bytes", Numeric.toHexStringNoPrefix((byte[]) fields.get(1).get(0)))
                .put("ref_block_hash", Numeric.toHexStringNoPrefix((byte[]) fields.get(4).get(0)))
                .put("expiration", longField(fields, 8)).put("timestamp", longField(fields, 14));
        if (fields.containsKey(18)) {
            rawData.put("fee_limit", longField(fields, 18));
        }
        JSONObject receipt = info.getJSONObject("receipt");
        return new JSONObject().put("txID", txId).put("raw_data", rawData).put("raw_data_hex", Numeric.toHexStringNoPrefix(raw))
                .put("signature", signatures).put("blockNumber", info.getLong("blockNumber")).put("block_timestamp", now)
                .put("ret", new JSONArray().put(new JSONObject().put("contractRet", contractRet).put("fee", info.getLong("fee"))))
                .put("net_usage", receipt.optLong("net_usage", 0)).put("net_fee", receipt.optLong("net_fee", 0))
                .put("energy_fee", receipt.optLong("energy_fee", 0)).put("energy_usage", receipt.optLong("energy_usage", 0))
                .put("energy_usage_total", receipt.optLong("energy_usage_total", 0)).put("internal_transactions", new JSONArray());
    }

    private static JSONObject rejected(String code, String message) throws Exception {
        return new JSONObject().put("result", false).put("code", code).put("message", hexText(message));
    }

    // ---- accounts and history ----

    private JSONObject account(JSONObject request) throws Exception {
        String address = hex(request.optString("address"));
        JSONObject account = accounts.get(address);
        if (account == null) {
            return new JSONObject();
        }
        return new JSONObject().put("address", address(address, request.optBoolean("visible", false)))
                .put("balance", account.getLong("balance")).put("create_time", account.getLong("createTime"))
                .put("account_resource", new JSONObject());
    }

    private JSONObject accountResource(JSONObject request) throws Exception {
        JSONObject account = accounts.get(hex(request.optString("address")));
        if (account == null) {
            return new JSONObject();
        }
        JSONObject resource = new JSONObject().put("freeNetLimit", FREE_BANDWIDTH).put("freeNetUsed", account.getLong("freeNetUsed"));
        if (account.getLong("energyLimit") > 0) {
            resource.put("EnergyLimit", account.getLong("energyLimit")).put("EnergyUsed", account.getLong("energyUsed"));
        }
        return resource;
    }

    private JSONArray accountV1(String address) throws Exception {
        JSONObject account = accounts.get(address);
        JSONArray data = new JSONArray();
        if (account == null) {
            return data;
        }
        JSONArray trc20 = new JSONArray();
        for (Map.Entry<String, Map<String, BigInteger>> e : holders.entrySet()) {
            BigInteger held = e.getValue().get(address);
            if (held != null) {
                trc20.put(new JSONObject().put(base58(e.getKey()), held.toString()));
            }
        }
        return data.put(new JSONObject().put("address", address).put("balance", account.getLong("balance"))
                .put("create_time", account.getLong("createTime")).put("trc20", trc20)
                .put("account_resource", new JSONObject()));
    }

    private JSONArray transactionsOf(String address, int limit) throws Exception {
        List<JSONObject> all = new ArrayList<>(mined.values());
        JSONArray data = new JSONArray();
        for (int i = all.size() - 1; i >= 0 && data.length() < limit; i--) {
            JSONObject tx = all.get(i);
            JSONObject value = tx.getJSONObject("raw_data").getJSONArray("contract").getJSONObject(0)
                    .getJSONObject("parameter").getJSONObject("value");
            if (address.equals(value.optString("owner_address")) || address.equals(value.optString("to_address"))) {
                data.put(tx);
            }
        }
        return data;
    }

    private JSONArray trc20TransfersOf(String address, int limit) throws Exception {
        List<JSONObject> all = new ArrayList<>(mined.values());
        JSONArray data = new JSONArray();
        for (int i = all.size() - 1; i >= 0 && data.length() < limit; i--) {
            JSONObject tx = all.get(i);
            JSONObject info = infos.get(tx.getString("txID"));
            JSONArray logs = info.optJSONArray("log");
            for (int k = 0; logs != null && k < logs.length(); k++) {
                JSONObject log = logs.getJSONObject(k);
                String from = "41" + log.getJSONArray("topics").getString(1).substring(24);
                String to = "41" + log.getJSONArray("topics").getString(2).substring(24);
                if (!address.equals(from) && !address.equals(to)) {
                    continue;
                }
                String contract = "41" + log.getString("address");
                JSONObject token = tokens.get(contract);
                data.put(new JSONObject().put("transaction_id", tx.getString("txID"))
                        .put("token_info", new JSONObject().put("symbol", token.optString("symbol")).put("address", base58(contract))
                                .put("decimals", token.optInt("decimals", 6)).put("name", token.optString("name")))
                        .put("block_timestamp", tx.getLong("block_timestamp")).put("from", base58(from)).put("to", base58(to))
                        .put("type", "Transfer").put("value", new BigInteger(log.getString("data"), 16).toString()));
            }
        }
        return data;
    }

    // ---- Tronscan ----

    private JSONObject assetOverview(String address) throws Exception {
        JSONArray data = new JSONArray();
        JSONObject account = accounts.get(address);
        BigDecimal total = BigDecimal.ZERO;
        if (account != null) {
            // The TRX price and each token's priceInUsd are fixed values from the seed, not live
            // prices as Tronscan reports.
            BigDecimal usd = BigDecimal.valueOf(account.getLong("balance"), 6).multiply(new BigDecimal(trxPriceInUsd));
            total = total.add(usd);
            data.put(new JSONObject().put("tokenId", "_").put("tokenName", "trx").put("tokenAbbr", "trx").put("tokenDecimal", 6)
                    .put("tokenType", "trc10").put("balance", String.valueOf(account.getLong("balance"))).put("vip", true)
                    .put("priceInUsd", trxPriceInUsd).put("assetInUsd", plain(usd)));
        }
        for (Map.Entry<String, JSONObject> e : tokens.entrySet()) {
            BigInteger held = holders.get(e.getKey()).get(address);
            if (held == null || held.signum() == 0) {
                continue;
            }
            JSONObject token = e.getValue();
            String price = token.optString("priceInUsd", "0");
            BigDecimal usd = new BigDecimal(held, token.optInt("decimals", 6)).multiply(new BigDecimal(price));
            total = total.add(usd);
            data.put(new JSONObject().put("tokenId", base58(e.getKey())).put("tokenName", token.optString("name"))
                    .put("tokenAbbr", token.optString("symbol")).put("tokenDecimal", token.optInt("decimals", 6))
                    .put("tokenType", "trc20").put("balance", held.toString()).put("tokenLogo", token.optString("logo"))
                    .put("vip", token.optBoolean("vip", false)).put("priceInUsd", price).put("assetInUsd", plain(usd)));
        }
        return new JSONObject().put("data", data).put("totalTokenCount", data.length()).put("totalAssetInUsd", plain(total));
    }

    private JSONObject tokenMetadata(String contract) throws Exception {
        JSONArray found = new JSONArray();
        String key;
        try {
            key = hex(contract);
        } catch (IllegalArgumentException e) {
            key = "";
        }
        JSONObject token = tokens.get(key);
        if (token != null) {
            BigInteger supply = BigInteger.ZERO;
            for (BigInteger held : holders.get(key).values()) {
                supply = supply.add(held);
            }
            found.put(new JSONObject().put("contract_address", base58(key)).put("symbol", token.optString("symbol"))
                    .put("name", token.optString("name")).put("decimals", token.optInt("decimals", 6))
                    .put("icon_url", token.optString("logo")).put("total_supply_with_decimals", supply.toString())
                    .put("holders_count", holders.get(key).size()));
        }
        return new JSONObject().put("trc20_tokens", found).put("total", found.length()).put("rangeTotal", found.length());
    }

    // ---- helpers ----

    private long balance(String address) throws Exception {
        JSONObject account = accounts.get(address);
        return account == null ? 0 : account.getLong("balance");
    }

    private void debit(String address, long sun) throws Exception {
        JSONObject account = accounts.get(address);
        account.put("balance", account.getLong("balance") - sun);
    }

    private void credit(String address, long sun) throws Exception {
        JSONObject account = accounts.get(address);
        if (account == null) {
            account = new JSONObject().put("balance", 0L).put("energyLimit", 0L).put("energyUsed", 0L).put("freeNetUsed", 0L)
                    .put("createTime", System.currentTimeMillis());
            accounts.put(address, account);
        }
        account.put("balance", account.getLong("balance") + sun);
    }

    /** The call's data: the hex of function_selector's Keccak-256 head and parameter, or data as given. */
    private static String callData(JSONObject request) {
        String selector = request.optString("function_selector", "").trim();
        if (!selector.isEmpty()) {
            return Hash.sha3String(selector).substring(2, 10) + Numeric.cleanHexPrefix(request.optString("parameter", ""));
        }
        return Numeric.cleanHexPrefix(request.optString("data", "")).toLowerCase();
    }

    private static String recover(byte[] digest, byte[] signature) {
        if (signature.length != 65) {
            return "";
        }
        int v = signature[64] & 0xff;
        Sign.SignatureData data = new Sign.SignatureData((byte) (v < 27 ? v + 27 : v),
                Arrays.copyOfRange(signature, 0, 32), Arrays.copyOfRange(signature, 32, 64));
        try {
            return "41" + Keys.getAddress(Sign.signedMessageHashToKey(digest, data));
        } catch (Exception e) {
            return "";
        }
    }

    /** A TRON address, base58check ("T…") or hex ("41…"), as lower-case hex; "" when empty. */
    static String hex(String address) {
        String trimmed = address == null ? "" : address.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        if (trimmed.length() == 42 && trimmed.regionMatches(true, 0, "41", 0, 2)) {
            return trimmed.toLowerCase();
        }
        byte[] decoded = SolanaNode.base58Decode(trimmed);
        if (decoded.length != 25 || decoded[0] != 0x41
                || !Arrays.equals(Arrays.copyOfRange(sha256(sha256(Arrays.copyOf(decoded, 21))), 0, 4),
                        Arrays.copyOfRange(decoded, 21, 25))) {
            throw new IllegalArgumentException("Invalid TRON address: " + trimmed);
        }
        return Numeric.toHexStringNoPrefix(Arrays.copyOf(decoded, 21));
    }

    static String base58(String hex) {
        byte[] raw = Numeric.hexStringToByteArray(hex);
        byte[] full = Arrays.copyOf(raw, raw.length + 4);
        System.arraycopy(sha256(sha256(raw)), 0, full, raw.length, 4);
        return SolanaNode.base58(full);
    }

    private static String address(String hex, boolean visible) {
        return visible ? base58(hex) : hex;
    }

    /** A block id: the block number in its first 8 bytes, then a hash. */
    private static String blockId(long number) {
        // Each block hash is the SHA-256 of a fixed text with the number in it, not a hash of the
        // block's contents. The result is the same for each number on each run, so the
        // reference-block check in broadcast can recompute it.
        String hash = Numeric.toHexStringNoPrefix(sha256(("tron block " + number).getBytes(StandardCharsets.US_ASCII)));
        return String.format("%016x", number) + hash.substring(16);
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void varintField(ByteArrayOutputStream out, int field, long value) {
        varint(out, (long) field << 3);
        varint(out, value);
    }

    private static void bytesField(ByteArrayOutputStream out, int field, byte[] value) {
        varint(out, ((long) field << 3) | 2);
        varint(out, value.length);
        out.write(value, 0, value.length);
    }

    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    /** Protobuf fields by number: varints as Long, length-delimited fields as byte[]. */
    private static Map<Integer, List<Object>> protobuf(byte[] data) {
        Map<Integer, List<Object>> fields = new HashMap<>();
        int[] pos = {0};
        while (pos[0] < data.length) {
            long key = readVarint(data, pos);
            int field = (int) (key >>> 3);
            int wire = (int) (key & 7);
            Object value;
            if (wire == 0) {
                value = readVarint(data, pos);
            } else if (wire == 2) {
                int length = (int) readVarint(data, pos);
                if (length < 0 || pos[0] + length > data.length) {
                    throw new IllegalArgumentException("truncated field");
                }
                value = Arrays.copyOfRange(data, pos[0], pos[0] + length);
                pos[0] += length;
            } else {
                throw new IllegalArgumentException("unsupported wire type " + wire);
            }
            fields.computeIfAbsent(field, f -> new ArrayList<>()).add(value);
        }
        return fields;
    }

    private static long readVarint(byte[] data, int[] pos) {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = data[pos[0]++] & 0xff;
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("varint too long");
    }

    private static long longField(Map<Integer, List<Object>> fields, int field) {
        return fields.containsKey(field) ? (Long) fields.get(field).get(0) : 0L;
    }

    private static String word(BigInteger value) {
        return Numeric.toHexStringNoPrefixZeroPadded(value, 64);
    }

    private static String topic(String hexAddress) {
        return "000000000000000000000000" + hexAddress.substring(2);
    }

    /** The 41-prefixed hex of the address in 32-byte argument index after the 4-byte selector. */
    private static String argAddress(String data, int index) {
        int start = 8 + index * 64 + 24;
        return "41" + data.substring(start, start + 40).toLowerCase();
    }

    private static String abiString(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        String hex = Numeric.toHexStringNoPrefix(bytes);
        int padded = ((hex.length() + 63) / 64) * 64;
        return word(BigInteger.valueOf(32)) + word(BigInteger.valueOf(bytes.length)) + hex + "0".repeat(padded - hex.length());
    }

    /** Error(string) revert data. */
    private static String revertData(String reason) {
        return "08c379a0" + abiString(reason);
    }

    private static String hexText(String text) {
        return Numeric.toHexStringNoPrefix(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String plain(BigDecimal value) {
        return value.setScale(6, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static JSONObject page(JSONArray data) throws Exception {
        return new JSONObject().put("data", data).put("success", true)
                .put("meta", new JSONObject().put("at", System.currentTimeMillis()).put("page_size", data.length()));
    }

    private static Map<String, String> query(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static Iterator<String> keys(JSONObject object) {
        return object == null ? new ArrayList<String>().iterator() : object.keys();
    }
}
