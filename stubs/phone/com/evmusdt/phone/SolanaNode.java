// Stand-in for a Solana mainnet JSON-RPC node (api.mainnet-beta.solana.com, solana-rpc.publicnode.com): an in-memory ledger seeded from solana.json.
package com.evmusdt.phone;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.json.JSONArray;
import org.json.JSONObject;

import com.evmusdt.phone.JsonRpc.RpcError;
import wallet.core.jni.Base58;
import wallet.core.jni.SolanaAddress;

/**
 * Keeps lamports, SPL mints and token accounts (Token and Token-2022), recent blockhashes and
 * processed transactions. A sent transaction is decoded (legacy or v0 message), its signatures and
 * blockhash are checked, its fee is charged and its System, Compute Budget, Token and Associated
 * Token instructions are run against the ledger; it is final in the slot it lands in.
 */
final class SolanaNode {

    static final String SYSTEM_PROGRAM = "11111111111111111111111111111111";
    static final String TOKEN_PROGRAM = "TokenkegQfeZyiNwAJbNbGKPFXCWuBvf9Ss623VQ5DA";
    static final String TOKEN_2022_PROGRAM = "TokenzQdBNbLqP5VEhdkAS6EPFLC1PHnBqCXEpPxuEb";
    static final String ASSOCIATED_TOKEN_PROGRAM = "ATokenGPvbdGVxr1b2hvZbsiqW5xWH25efTNsLJA8knL";
    static final String COMPUTE_BUDGET_PROGRAM = "ComputeBudget111111111111111111111111111111";
    static final String MEMO_PROGRAM = "MemoSq4gqABAXKb96qnH8TysNcWxMyWCqXgDLGmfcHr";
    private static final long LAMPORTS_PER_SIGNATURE = 5_000L;
    /** The rent-exempt minimum of a 165-byte token account and of an 82-byte mint. */
    private static final long TOKEN_ACCOUNT_RENT = 2_039_280L;
    private static final long MINT_RENT = 1_461_600L;
    /** A blockhash can be used for this many slots after the one it was handed out in. */
    private static final long BLOCKHASH_LIFETIME = 150L;
    private static final Map<String, SolanaNode> NODES = new HashMap<>();

    private Map<String, Long> lamports = new HashMap<>();
    /** Mint address → {decimals, program, supply}. */
    private Map<String, JSONObject> mints = new HashMap<>();
    /** Token account address → {mint, owner, amount, program}. */
    private Map<String, JSONObject> tokenAccounts = new HashMap<>();
    private final Map<String, Long> blockhashes = new HashMap<>();
    private final Map<String, JSONObject> transactions = new HashMap<>();
    /** Signatures in the order they landed, each with the accounts it touched. */
    private final List<String[]> history = new ArrayList<>();
    private long slot = 300_000_000L;

    private SolanaNode(JSONObject seed) throws Exception {
        JSONObject funded = seed.optJSONObject("accounts");
        for (Iterator<String> it = keys(funded); it.hasNext(); ) {
            String address = it.next();
            lamports.put(address, Long.parseLong(funded.getString(address)));
        }
        JSONArray list = seed.optJSONArray("mints");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject token = list.getJSONObject(i);
            String mint = token.getString("address");
            String program = token.optString("program", TOKEN_PROGRAM);
            BigInteger supply = BigInteger.ZERO;
            JSONObject held = token.optJSONObject("balances");
            for (Iterator<String> it = keys(held); it.hasNext(); ) {
                String owner = it.next();
                BigInteger amount = new BigInteger(held.getString(owner));
                tokenAccounts.put(associatedAddress(owner, mint, program), new JSONObject().put("mint", mint)
                        .put("owner", owner).put("amount", amount.toString()).put("program", program));
                supply = supply.add(amount);
            }
            mints.put(mint, new JSONObject().put("decimals", token.getInt("decimals")).put("program", program)
                    .put("supply", supply.toString()));
        }
        newBlockhash();
    }

    /** The ledger seeded from this file; hosts whose seed files are the same file share it. */
    static synchronized SolanaNode forSeed(File seed) throws Exception {
        String key = seed.getCanonicalPath();
        SolanaNode node = NODES.get(key);
        if (node == null) {
            node = new SolanaNode(new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
            NODES.put(key, node);
        }
        return node;
    }

    /** Answers one JSON-RPC request or a batch of them. */
    synchronized String handle(String body) throws Exception {
        return JsonRpc.handle(body, (request, params) -> call(request.optString("method"), params));
    }

    private Object call(String method, JSONArray params) throws Exception {
        switch (method) {
            // Each getLatestBlockhash call in this stub advances the slot by one and issues a new
            // blockhash. A Solana node returns the current latest blockhash and leaves the slot
            // alone, since its slots advance with time and not with requests.
            case "getLatestBlockhash": {
                String hash = newBlockhash();
                return context(new JSONObject().put("blockhash", hash).put("lastValidBlockHeight", blockhashes.get(hash)));
            }
            case "getBalance":
                return context(lamports.getOrDefault(address(params, 0), 0L));
            case "getAccountInfo":
                return context(accountInfo(address(params, 0)));
            case "getTokenAccountsByOwner":
                return context(tokenAccountsOf(address(params, 0), params.optJSONObject(1)));
            case "getTokenAccountBalance": {
                JSONObject account = tokenAccounts.get(address(params, 0));
                if (account == null) {
                    throw new RpcError(-32602, "Invalid param: could not find account");
                }
                return context(tokenAmount(new BigInteger(account.getString("amount")), decimalsOf(account.getString("mint"))));
            }
            case "getSignatureStatuses":
                return context(statuses(params.getJSONArray(0)));
            case "getSignaturesForAddress":
                return signaturesFor(address(params, 0), params.optJSONObject(1));
            // The stored record is always returned in the jsonParsed shape. Any encoding or other
            // options in the request are not read, unlike on a Solana node.
            case "getTransaction": {
                JSONObject tx = transactions.get(params.getString(0));
                return tx == null ? JSONObject.NULL : tx;
            }
            // In this stub, simulateTransaction reads only encoding and sigVerify. Options a
            // Solana node honours, such as replaceRecentBlockhash and an accounts list, are
            // ignored, and "accounts" always comes back null.
            case "simulateTransaction": {
                JSONObject options = params.optJSONObject(1) == null ? new JSONObject() : params.optJSONObject(1);
                Decoded tx = decode(params.getString(0), options.optString("encoding", "base58"));
                JSONObject value = simulate(tx, options.optBoolean("sigVerify", false));
                return context(value);
            }
            case "sendTransaction": {
                JSONObject options = params.optJSONObject(1) == null ? new JSONObject() : params.optJSONObject(1);
                return send(decode(params.getString(0), options.optString("encoding", "base58")),
                        options.optBoolean("skipPreflight", false));
            }
            // Here both methods return the same counter, and it moves only on getLatestBlockhash
            // and on each landed transaction. On Solana, block height trails the slot because of
            // skipped slots, and both advance on their own over time.
            case "getSlot":
            case "getBlockHeight":
                return slot;
            // This stub returns one of two fixed amounts, picked by whether the size is at least
            // 165. A Solana node computes the minimum from the requested data length, so other
            // sizes get the wrong figure here.
            case "getMinimumBalanceForRentExemption":
                return params.optInt(0) >= 165 ? TOKEN_ACCOUNT_RENT : MINT_RENT;
            default:
                throw new RpcError(-32601, "Method not found");
        }
    }

    // ---- reads ----

    private Object accountInfo(String address) throws Exception {
        JSONObject mint = mints.get(address);
        JSONObject token = tokenAccounts.get(address);
        if (mint != null) {
            // Both authorities are always null in this stub. A Solana node reports the mint's
            // actual mint and freeze authorities.
            JSONObject info = new JSONObject().put("decimals", mint.getInt("decimals")).put("supply", mint.getString("supply"))
                    .put("isInitialized", true).put("mintAuthority", JSONObject.NULL).put("freezeAuthority", JSONObject.NULL);
            return account(mint.getString("program"), lamports.getOrDefault(address, MINT_RENT), 82,
                    parsed(mint.getString("program"), "mint", info, 82));
        }
        if (token != null) {
            return account(token.getString("program"), lamports.getOrDefault(address, TOKEN_ACCOUNT_RENT), 165,
                    parsed(token.getString("program"), "account", tokenInfo(token), 165));
        }
        Long held = lamports.get(address);
        if (held == null || held == 0) {
            return JSONObject.NULL;
        }
        return account(SYSTEM_PROGRAM, held, 0, new JSONArray().put("").put("base64"));
    }

    private JSONArray tokenAccountsOf(String owner, JSONObject filter) throws Exception {
        // A missing filter here returns every token account of the owner. A Solana node requires a
        // mint or programId filter and rejects the call without one.
        String program = filter == null ? "" : filter.optString("programId", "");
        String mint = filter == null ? "" : filter.optString("mint", "");
        JSONArray found = new JSONArray();
        for (Map.Entry<String, JSONObject> e : tokenAccounts.entrySet()) {
            JSONObject token = e.getValue();
            if (token.getString("owner").equals(owner) && (program.isEmpty() || program.equals(token.getString("program")))
                    && (mint.isEmpty() || mint.equals(token.getString("mint")))) {
                found.put(new JSONObject().put("pubkey", e.getKey()).put("account",
                        account(token.getString("program"), lamports.getOrDefault(e.getKey(), TOKEN_ACCOUNT_RENT), 165,
                                parsed(token.getString("program"), "account", tokenInfo(token), 165))));
            }
        }
        return found;
    }

    private JSONObject tokenInfo(JSONObject token) throws Exception {
        return new JSONObject().put("mint", token.getString("mint")).put("owner", token.getString("owner"))
                .put("state", "initialized").put("isNative", false)
                .put("tokenAmount", tokenAmount(new BigInteger(token.getString("amount")), decimalsOf(token.getString("mint"))));
    }

    private JSONArray statuses(JSONArray signatures) throws Exception {
        JSONArray value = new JSONArray();
        for (int i = 0; i < signatures.length(); i++) {
            JSONObject tx = transactions.get(signatures.getString(i));
            if (tx == null) {
                value.put(JSONObject.NULL);
                continue;
            }
            Object err = tx.getJSONObject("meta").get("err");
            value.put(new JSONObject().put("slot", tx.getLong("slot")).put("confirmations", JSONObject.NULL).put("err", err)
                    .put("status", err == JSONObject.NULL ? new JSONObject().put("Ok", JSONObject.NULL) : new JSONObject().put("Err", err))
                    .put("confirmationStatus", "finalized"));
        }
        return value;
    }

    private JSONArray signaturesFor(String address, JSONObject options) throws Exception {
        // Only limit is read in this stub. The before and until paging options that Solana
        // supports are ignored, so every call starts from the newest signature.
        int limit = options == null ? 1000 : options.optInt("limit", 1000);
        JSONArray found = new JSONArray();
        for (int i = history.size() - 1; i >= 0 && found.length() < limit; i--) {
            String[] entry = history.get(i);
            if (Arrays.asList(entry).subList(1, entry.length).contains(address)) {
                JSONObject tx = transactions.get(entry[0]);
                found.put(new JSONObject().put("signature", entry[0]).put("slot", tx.getLong("slot"))
                        .put("err", tx.getJSONObject("meta").get("err")).put("memo", JSONObject.NULL)
                        .put("blockTime", tx.getLong("blockTime")).put("confirmationStatus", "finalized"));
            }
        }
        return found;
    }

    // ---- transactions ----

    /** A signed transaction taken apart: its signatures, message bytes and message fields. */
    private static final class Decoded {
        byte[][] signatures;
        byte[] message;
        boolean versioned;
        int requiredSignatures;
        int readonlySigned;
        int readonlyUnsigned;
        List<String> keys = new ArrayList<>();
        String blockhash;
        List<int[]> instructionAccounts = new ArrayList<>();
        List<Integer> instructionPrograms = new ArrayList<>();
        List<byte[]> instructionData = new ArrayList<>();
        int lookups;

        boolean signer(int index) {
            return index < requiredSignatures;
        }

        boolean writable(int index) {
            return index < requiredSignatures ? index < requiredSignatures - readonlySigned
                    : index < keys.size() - readonlyUnsigned;
        }
    }

    private static Decoded decode(String encoded, String encoding) throws RpcError {
        byte[] raw;
        try {
            raw = "base64".equals(encoding) ? Base64.getDecoder().decode(encoded) : base58Decode(encoded);
        } catch (IllegalArgumentException e) {
            throw new RpcError(-32602, "invalid transaction: failed to decode " + encoding + " string");
        }
        try {
            Decoded tx = new Decoded();
            int[] pos = {0};
            int count = compactU16(raw, pos);
            tx.signatures = new byte[count][];
            for (int i = 0; i < count; i++) {
                tx.signatures[i] = Arrays.copyOfRange(raw, pos[0], pos[0] + 64);
                pos[0] += 64;
            }
            tx.message = Arrays.copyOfRange(raw, pos[0], raw.length);
            if ((raw[pos[0]] & 0x80) != 0) {
                if ((raw[pos[0]] & 0x7f) != 0) {
                    throw new RpcError(-32602, "invalid transaction: unsupported transaction version");
                }
                tx.versioned = true;
                pos[0]++;
            }
            tx.requiredSignatures = raw[pos[0]++] & 0xff;
            tx.readonlySigned = raw[pos[0]++] & 0xff;
            tx.readonlyUnsigned = raw[pos[0]++] & 0xff;
            int keyCount = compactU16(raw, pos);
            for (int i = 0; i < keyCount; i++) {
                tx.keys.add(base58(Arrays.copyOfRange(raw, pos[0], pos[0] + 32)));
                pos[0] += 32;
            }
            tx.blockhash = base58(Arrays.copyOfRange(raw, pos[0], pos[0] + 32));
            pos[0] += 32;
            int instructions = compactU16(raw, pos);
            for (int i = 0; i < instructions; i++) {
                tx.instructionPrograms.add(raw[pos[0]++] & 0xff);
                int[] accounts = new int[compactU16(raw, pos)];
                for (int k = 0; k < accounts.length; k++) {
                    accounts[k] = raw[pos[0]++] & 0xff;
                }
                tx.instructionAccounts.add(accounts);
                int length = compactU16(raw, pos);
                tx.instructionData.add(Arrays.copyOfRange(raw, pos[0], pos[0] + length));
                pos[0] += length;
            }
            if (tx.versioned) {
                tx.lookups = compactU16(raw, pos);
            }
            if (pos[0] != raw.length || count != tx.requiredSignatures || keyCount < count) {
                throw new RpcError(-32602, "invalid transaction: Transaction failed to sanitize accounts offsets correctly");
            }
            return tx;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new RpcError(-32602, "invalid transaction: Transaction failed to sanitize accounts offsets correctly");
        }
    }

    private JSONObject simulate(Decoded tx, boolean verify) throws Exception {
        Map<String, Long> savedLamports = copyLamports();
        Map<String, JSONObject> savedTokens = copyTokens();
        try {
            Outcome outcome = execute(tx, verify);
            return new JSONObject().put("err", outcome.err).put("logs", outcome.logs).put("accounts", JSONObject.NULL)
                    .put("unitsConsumed", outcome.units).put("returnData", JSONObject.NULL);
        } finally {
            lamports = savedLamports;
            tokenAccounts = savedTokens;
        }
    }

    private String send(Decoded tx, boolean skipPreflight) throws Exception {
        String signature = base58(tx.signatures[0]);
        if (!verifySignatures(tx)) {
            throw new RpcError(-32003, "Transaction signature verification failure");
        }
        if (transactions.containsKey(signature)) {
            throw new RpcError(-32002, "Transaction simulation failed: This transaction has already been processed",
                    new JSONObject().put("err", "AlreadyProcessed").put("logs", new JSONArray()));
        }
        if (!skipPreflight) {
            JSONObject preflight = simulate(tx, true);
            if (preflight.get("err") != JSONObject.NULL) {
                throw new RpcError(-32002, "Transaction simulation failed: " + describe(preflight.get("err")), preflight);
            }
        }
        Map<String, Long> before = copyLamports();
        Map<String, JSONObject> tokensBefore = copyTokens();
        Outcome outcome = execute(tx, true);
        if (outcome.fee < 0) {
            // Not even the fee could be taken (unknown blockhash, empty fee payer): the cluster drops it.
            lamports = before;
            tokenAccounts = tokensBefore;
            throw new RpcError(-32002, "Transaction simulation failed: " + describe(outcome.err),
                    new JSONObject().put("err", outcome.err).put("logs", outcome.logs));
        }
        if (outcome.err != JSONObject.NULL) {
            // A failed instruction undoes every change except the fee.
            lamports = before;
            tokenAccounts = tokensBefore;
            lamports.put(tx.keys.get(0), lamports.get(tx.keys.get(0)) - outcome.fee);
        }
        slot++;
        record(tx, signature, outcome, before, tokensBefore);
        return signature;
    }

    /** The result of running a transaction: its error (or JSON null), fee (-1 if not chargeable) and logs. */
    private static final class Outcome {
        Object err = JSONObject.NULL;
        long fee = -1;
        long units;
        JSONArray logs = new JSONArray();
    }

    private Outcome execute(Decoded tx, boolean verify) throws Exception {
        Outcome out = new Outcome();
        if (verify && !verifySignatures(tx)) {
            out.err = "SignatureFailure";
            return out;
        }
        Long validUntil = blockhashes.get(tx.blockhash);
        if (validUntil == null || slot > validUntil) {
            out.err = "BlockhashNotFound";
            return out;
        }
        // Any v0 message that uses address lookup tables fails here, because this stub keeps no
        // lookup tables. A Solana node resolves the tables from the chain.
        if (tx.lookups > 0) {
            out.err = "AddressLookupTableNotFound";
            return out;
        }
        long unitPrice = 0;
        long unitLimit = 200_000L * tx.instructionPrograms.size();
        for (int i = 0; i < tx.instructionPrograms.size(); i++) {
            if (COMPUTE_BUDGET_PROGRAM.equals(tx.keys.get(tx.instructionPrograms.get(i)))) {
                ByteBuffer data = le(tx.instructionData.get(i));
                int tag = data.get();
                if (tag == 2) {
                    unitLimit = data.getInt() & 0xffffffffL;
                } else if (tag == 3) {
                    unitPrice = data.getLong();
                }
            }
        }
        long fee = LAMPORTS_PER_SIGNATURE * tx.requiredSignatures
                + BigInteger.valueOf(unitPrice).multiply(BigInteger.valueOf(unitLimit))
                        .add(BigInteger.valueOf(999_999)).divide(BigInteger.valueOf(1_000_000)).longValue();
        String payer = tx.keys.get(0);
        long payerBalance = lamports.getOrDefault(payer, 0L);
        if (payerBalance < fee) {
            out.err = payerBalance == 0 ? "AccountNotFound" : "InsufficientFundsForFee";
            return out;
        }
        lamports.put(payer, payerBalance - fee);
        out.fee = fee;
        for (int i = 0; i < tx.instructionPrograms.size(); i++) {
            String program = tx.keys.get(tx.instructionPrograms.get(i));
            out.logs.put("Program " + program + " invoke [1]");
            Object failure;
            try {
                failure = instruction(tx, program, tx.instructionAccounts.get(i), tx.instructionData.get(i), out);
            } catch (java.nio.BufferUnderflowException | ArrayIndexOutOfBoundsException e) {
                failure = "InvalidInstructionData";
            }
            if (failure != null) {
                out.logs.put("Program " + program + " failed: " + failure);
                out.err = new JSONObject().put("InstructionError", new JSONArray().put(i).put(failure));
                return out;
            }
            out.logs.put("Program " + program + " success");
        }
        return out;
    }

    /** Runs one instruction; returns null on success or the instruction error (a name or {"Custom": n}). */
    private Object instruction(Decoded tx, String program, int[] accounts, byte[] bytes, Outcome out) throws Exception {
        ByteBuffer data = le(bytes);
        switch (program) {
            case COMPUTE_BUDGET_PROGRAM:
                // Compute units in this stub are fixed amounts per program (150, 500, 6,200 or
                // 24,000), not the units a Solana node actually measures while running the
                // program.
                out.units += 150;
                return null;
            // This stub accepts any memo data. The Solana Memo program rejects data that is not
            // valid UTF-8 and requires each account passed to it to have signed.
            case MEMO_PROGRAM:
                out.units += 500;
                return null;
            case SYSTEM_PROGRAM: {
                out.units += 150;
                // Only System Transfer (tag 2) is supported here. Every other System instruction,
                // such as CreateAccount, fails as InvalidInstructionData, although Solana runs it.
                if (data.getInt() != 2) {
                    return "InvalidInstructionData";
                }
                long amount = data.getLong();
                String from = tx.keys.get(accounts[0]);
                String to = tx.keys.get(accounts[1]);
                if (!tx.signer(accounts[0])) {
                    return "MissingRequiredSignature";
                }
                if (!tx.writable(accounts[0]) || !tx.writable(accounts[1])) {
                    return "ReadonlyLamportChange";
                }
                long held = lamports.getOrDefault(from, 0L);
                if (held < amount) {
                    out.logs.put("Transfer: insufficient lamports " + held + ", need " + amount);
                    return custom(1);
                }
                lamports.put(from, held - amount);
                lamports.put(to, lamports.getOrDefault(to, 0L) + amount);
                return null;
            }
            case TOKEN_PROGRAM:
            case TOKEN_2022_PROGRAM:
                out.units += 6_200;
                return token(tx, program, accounts, data, out);
            case ASSOCIATED_TOKEN_PROGRAM:
                out.units += 24_000;
                return createAssociated(tx, accounts, bytes.length == 0 ? 0 : bytes[0], out);
            default:
                return "UnsupportedProgramId";
        }
    }

    /** SPL Transfer (3) and TransferChecked (12). */
    private Object token(Decoded tx, String program, int[] accounts, ByteBuffer data, Outcome out) throws Exception {
        // Only Transfer and TransferChecked are run in this stub. Other SPL Token instructions
        // fail, and delegates and frozen accounts are not considered.
        int tag = data.get();
        if (tag != 3 && tag != 12) {
            return "InvalidInstructionData";
        }
        long amount = data.getLong();
        boolean checked = tag == 12;
        String source = tx.keys.get(accounts[0]);
        String destination = tx.keys.get(accounts[checked ? 2 : 1]);
        int authority = accounts[checked ? 3 : 2];
        JSONObject from = tokenAccounts.get(source);
        JSONObject to = tokenAccounts.get(destination);
        if (from == null || to == null || !program.equals(from.getString("program")) || !program.equals(to.getString("program"))) {
            return "InvalidAccountData";
        }
        if (!from.getString("mint").equals(to.getString("mint"))) {
            out.logs.put("Program log: Error: Account not associated with this Mint");
            return custom(3);
        }
        if (checked) {
            String mint = tx.keys.get(accounts[1]);
            if (!mint.equals(from.getString("mint"))) {
                return custom(3);
            }
            if ((data.get() & 0xff) != decimalsOf(mint)) {
                out.logs.put("Program log: Error: Mint decimals mismatch");
                return custom(18);
            }
        }
        if (!tx.signer(authority) || !tx.keys.get(authority).equals(from.getString("owner"))) {
            out.logs.put("Program log: Error: owner does not match");
            return custom(4);
        }
        if (!tx.writable(accounts[0]) || !tx.writable(accounts[checked ? 2 : 1])) {
            return "ReadonlyDataModified";
        }
        BigInteger held = new BigInteger(from.getString("amount"));
        BigInteger value = new BigInteger(Long.toUnsignedString(amount));
        if (held.compareTo(value) < 0) {
            out.logs.put("Program log: Error: insufficient funds");
            return custom(1);
        }
        from.put("amount", held.subtract(value).toString());
        to.put("amount", new BigInteger(to.getString("amount")).add(value).toString());
        return null;
    }

    /** Associated Token Account Create (0) and CreateIdempotent (1): payer, account, owner, mint, system, token program. */
    private Object createAssociated(Decoded tx, int[] accounts, int tag, Outcome out) throws Exception {
        String payer = tx.keys.get(accounts[0]);
        String account = tx.keys.get(accounts[1]);
        String owner = tx.keys.get(accounts[2]);
        String mint = tx.keys.get(accounts[3]);
        String program = tx.keys.get(accounts[5]);
        if (!tx.signer(accounts[0]) || !tx.writable(accounts[0]) || !tx.writable(accounts[1])) {
            return "MissingRequiredSignature";
        }
        JSONObject mintInfo = mints.get(mint);
        if (mintInfo == null || !program.equals(mintInfo.getString("program"))) {
            out.logs.put("Program log: Error: mint is not owned by " + program);
            return "IncorrectProgramId";
        }
        if (!account.equals(associatedAddress(owner, mint, program))) {
            out.logs.put("Program log: Associated address does not match seed derivation");
            return "InvalidSeeds";
        }
        if (tokenAccounts.containsKey(account)) {
            JSONObject existing = tokenAccounts.get(account);
            return tag == 1 && existing.getString("owner").equals(owner) ? null : "IllegalOwner";
        }
        long held = lamports.getOrDefault(payer, 0L);
        if (held < TOKEN_ACCOUNT_RENT) {
            return custom(1);
        }
        lamports.put(payer, held - TOKEN_ACCOUNT_RENT);
        lamports.put(account, TOKEN_ACCOUNT_RENT);
        tokenAccounts.put(account, new JSONObject().put("mint", mint).put("owner", owner).put("amount", "0").put("program", program));
        return null;
    }

    private boolean verifySignatures(Decoded tx) {
        for (int i = 0; i < tx.requiredSignatures; i++) {
            Ed25519Signer verifier = new Ed25519Signer();
            verifier.init(false, new Ed25519PublicKeyParameters(base58Decode(tx.keys.get(i)), 0));
            verifier.update(tx.message, 0, tx.message.length);
            if (!verifier.verifySignature(tx.signatures[i])) {
                return false;
            }
        }
        return true;
    }

    /** Stores a landed transaction in the shape getTransaction (jsonParsed) returns. */
    private void record(Decoded tx, String signature, Outcome outcome, Map<String, Long> before,
            Map<String, JSONObject> tokensBefore) throws Exception {
        JSONArray keys = new JSONArray();
        JSONArray pre = new JSONArray();
        JSONArray post = new JSONArray();
        JSONArray preTokens = new JSONArray();
        JSONArray postTokens = new JSONArray();
        String[] touched = new String[tx.keys.size() + 1];
        touched[0] = signature;
        for (int i = 0; i < tx.keys.size(); i++) {
            String key = tx.keys.get(i);
            touched[i + 1] = key;
            keys.put(new JSONObject().put("pubkey", key).put("signer", tx.signer(i)).put("writable", tx.writable(i))
                    .put("source", "transaction"));
            pre.put(before.getOrDefault(key, 0L));
            post.put(lamports.getOrDefault(key, 0L));
            JSONObject was = tokensBefore.get(key);
            JSONObject now = tokenAccounts.get(key);
            if (was != null) {
                preTokens.put(tokenBalance(i, was));
            }
            if (now != null) {
                postTokens.put(tokenBalance(i, now));
            }
        }
        // Token owners appear in history too, so a wallet finds transfers into its token accounts.
        List<String> all = new ArrayList<>(Arrays.asList(touched));
        for (String key : tx.keys) {
            JSONObject token = tokenAccounts.get(key);
            if (token != null && !all.contains(token.getString("owner"))) {
                all.add(token.getString("owner"));
            }
        }
        history.add(all.toArray(new String[0]));
        JSONArray instructions = new JSONArray();
        for (int i = 0; i < tx.instructionPrograms.size(); i++) {
            JSONArray accounts = new JSONArray();
            for (int index : tx.instructionAccounts.get(i)) {
                accounts.put(tx.keys.get(index));
            }
            JSONObject parsed = parsedTransfer(tx, i);
            instructions.put(parsed != null
                    ? new JSONObject().put("programId", tx.keys.get(tx.instructionPrograms.get(i))).put("program", "spl-token")
                            .put("parsed", parsed).put("stackHeight", JSONObject.NULL)
                    : new JSONObject().put("programId", tx.keys.get(tx.instructionPrograms.get(i)))
                            .put("accounts", accounts).put("data", base58(tx.instructionData.get(i))).put("stackHeight", JSONObject.NULL));
        }
        JSONArray signatures = new JSONArray();
        for (byte[] s : tx.signatures) {
            signatures.put(base58(s));
        }
        Object err = outcome.err;
        // innerInstructions is always empty in this stub. On Solana, instructions that invoke
        // other programs, such as creating an associated token account, list their inner calls
        // here.
        JSONObject meta = new JSONObject().put("err", err).put("fee", outcome.fee).put("preBalances", pre)
                .put("postBalances", post).put("preTokenBalances", preTokens).put("postTokenBalances", postTokens)
                .put("logMessages", outcome.logs).put("computeUnitsConsumed", outcome.units)
                .put("status", err == JSONObject.NULL ? new JSONObject().put("Ok", JSONObject.NULL) : new JSONObject().put("Err", err))
                .put("innerInstructions", new JSONArray());
        JSONObject message = new JSONObject().put("accountKeys", keys).put("recentBlockhash", tx.blockhash)
                .put("instructions", instructions);
        transactions.put(signature, new JSONObject().put("slot", slot).put("blockTime", System.currentTimeMillis() / 1000)
                .put("version", tx.versioned ? (Object) 0 : "legacy").put("meta", meta)
                .put("transaction", new JSONObject().put("signatures", signatures).put("message", message)));
    }

    /** A token Transfer (3) or TransferChecked (12) as jsonParsed shows it; null for any other instruction. */
    private JSONObject parsedTransfer(Decoded tx, int i) throws Exception {
        String program = tx.keys.get(tx.instructionPrograms.get(i));
        byte[] data = tx.instructionData.get(i);
        int[] accounts = tx.instructionAccounts.get(i);
        if (!(TOKEN_PROGRAM.equals(program) || TOKEN_2022_PROGRAM.equals(program)) || data.length < 9 || (data[0] != 3 && data[0] != 12)) {
            return null;
        }
        String amount = Long.toUnsignedString(le(data).getLong(1));
        boolean checked = data[0] == 12;
        JSONObject info = new JSONObject().put("source", tx.keys.get(accounts[0]))
                .put("destination", tx.keys.get(accounts[checked ? 2 : 1])).put("authority", tx.keys.get(accounts[checked ? 3 : 2]));
        if (checked) {
            info.put("mint", tx.keys.get(accounts[1])).put("tokenAmount", tokenAmount(new BigInteger(amount), data[9]));
        } else {
            info.put("amount", amount);
        }
        return new JSONObject().put("type", checked ? "transferChecked" : "transfer").put("info", info);
    }

    private JSONObject tokenBalance(int index, JSONObject token) throws Exception {
        return new JSONObject().put("accountIndex", index).put("mint", token.getString("mint"))
                .put("owner", token.getString("owner")).put("programId", token.getString("program"))
                .put("uiTokenAmount", tokenAmount(new BigInteger(token.getString("amount")), decimalsOf(token.getString("mint"))));
    }

    // ---- helpers ----

    private String newBlockhash() throws Exception {
        slot++;
        String hash = base58(MessageDigest.getInstance("SHA-256").digest(("slot " + slot).getBytes(StandardCharsets.US_ASCII)));
        blockhashes.put(hash, slot + BLOCKHASH_LIFETIME);
        return hash;
    }

    private JSONObject context(Object value) throws Exception {
        return new JSONObject().put("context", new JSONObject().put("slot", slot).put("apiVersion", "2.2.0"))
                .put("value", value);
    }

    private static JSONObject account(String owner, long lamports, int space, Object data) throws Exception {
        return new JSONObject().put("lamports", lamports).put("owner", owner).put("executable", false)
                .put("rentEpoch", 0).put("space", space).put("data", data);
    }

    private static JSONObject parsed(String program, String type, JSONObject info, int space) throws Exception {
        return new JSONObject().put("program", TOKEN_2022_PROGRAM.equals(program) ? "spl-token-2022" : "spl-token")
                .put("parsed", new JSONObject().put("type", type).put("info", info)).put("space", space);
    }

    private static JSONObject tokenAmount(BigInteger amount, int decimals) throws Exception {
        BigDecimal ui = new BigDecimal(amount, decimals);
        String text = amount.signum() == 0 ? "0" : ui.stripTrailingZeros().toPlainString();
        return new JSONObject().put("amount", amount.toString()).put("decimals", decimals)
                .put("uiAmount", ui.doubleValue()).put("uiAmountString", text);
    }

    private int decimalsOf(String mint) throws Exception {
        JSONObject info = mints.get(mint);
        return info == null ? 0 : info.getInt("decimals");
    }

    private Map<String, Long> copyLamports() {
        return new HashMap<>(lamports);
    }

    private Map<String, JSONObject> copyTokens() throws Exception {
        Map<String, JSONObject> copy = new LinkedHashMap<>();
        for (Map.Entry<String, JSONObject> e : tokenAccounts.entrySet()) {
            copy.put(e.getKey(), new JSONObject(e.getValue().toString()));
        }
        return copy;
    }

    private static JSONObject custom(int code) throws Exception {
        return new JSONObject().put("Custom", code);
    }

    private static String describe(Object err) {
        return "BlockhashNotFound".equals(err) ? "Blockhash not found" : String.valueOf(err);
    }

    private static String address(JSONArray params, int index) throws RpcError {
        String address = params.optString(index, "");
        byte[] key;
        try {
            key = base58Decode(address);
        } catch (IllegalArgumentException e) {
            key = null;
        }
        if (key == null || key.length != 32) {
            throw new RpcError(-32602, "Invalid param: Invalid");
        }
        return address;
    }

    private static Iterator<String> keys(JSONObject object) {
        return object == null ? new ArrayList<String>().iterator() : object.keys();
    }

    private static ByteBuffer le(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static int compactU16(byte[] data, int[] pos) {
        int value = 0;
        for (int shift = 0; shift < 21; shift += 7) {
            int b = data[pos[0]++] & 0xff;
            value |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        return value;
    }

    /** The associated token account of owner for mint under the token program: a program-derived address. */
    static String associatedAddress(String owner, String mint, String program) throws Exception {
        byte[] found = SolanaAddress.findProgramAddress(
                new byte[][] {base58Decode(owner), base58Decode(program), base58Decode(mint)},
                base58Decode(ASSOCIATED_TOKEN_PROGRAM));
        if (found == null) {
            throw new IllegalStateException("no program address");
        }
        return Base58.encodeNoCheck(found);
    }

    static String base58(byte[] data) {
        return Base58.encodeNoCheck(data);
    }

    /** As Base58.decodeNoCheck, but text outside the alphabet is an IllegalArgumentException. */
    static byte[] base58Decode(String text) {
        byte[] bytes = Base58.decodeNoCheck(text);
        if (bytes == null) {
            throw new IllegalArgumentException("not base58: " + text);
        }
        return bytes;
    }
}
