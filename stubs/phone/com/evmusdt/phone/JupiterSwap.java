// Stand-in for Jupiter's swap API (lite-api.jup.ag/swap/v1 quote and swap): a pool on the Solana node's ledger, priced by the price feed.
package com.evmusdt.phone;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * jupiter.json names the host whose solana.json seeds the ledger ("ledger") and the pool's key seed
 * ("pool_seed", hex). A quote is the input's worth in the output token at the feed's prices, less
 * the platform fee; the swap is a legacy transaction on a fresh blockhash of that ledger in which
 * the user pays the pool and the pool (which signs it here) pays the user and the fee account.
 */
final class JupiterSwap {

    private static final String WSOL = "So11111111111111111111111111111111111111112";
    private static final long COMPUTE_UNITS = 120_000L;
    private static final long MICRO_LAMPORTS_PER_UNIT = 50_000L;

    private JupiterSwap() {
    }

    /** Answers /swap/v1/quote and /swap/v1/swap on a host that has a jupiter.json; false for any other request. */
    static boolean serve(HttpExchange exchange, File hostDir) throws IOException {
        File seed = new File(hostDir, "jupiter.json");
        String path = exchange.getRequestURI().getPath();
        if (!seed.isFile() || !path.startsWith("/swap/v1/")) {
            return false;
        }
        String[] answer;
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            SolanaNode node = SolanaNode.forSeed(new File(new File(hostDir.getParentFile(), config.getString("ledger")), "solana.json"));
            PriceFeed prices = PriceFeed.forSeed(new File(hostDir, "prices.json"));
            Ed25519PrivateKeyParameters pool = new Ed25519PrivateKeyParameters(Hex.decode(config.getString("pool_seed")), 0);
            if (path.equals("/swap/v1/quote")) {
                answer = quote(node, prices, pool, PriceFeed.query(exchange.getRequestURI().getRawQuery()));
            } else if (path.equals("/swap/v1/swap") && "POST".equals(exchange.getRequestMethod())) {
                answer = swap(node, prices, pool,
                        new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else {
                answer = error(404, "Not Found", "NOT_FOUND");
            }
        } catch (Exception e) {
            answer = error(400, String.valueOf(e.getMessage()), "INVALID_REQUEST");
        }
        PriceFeed.send(exchange, Integer.parseInt(answer[0]), "application/json", answer[1]);
        return true;
    }

    private static String[] quote(SolanaNode node, PriceFeed prices, Ed25519PrivateKeyParameters pool,
            Map<String, String> query) throws Exception {
        String in = query.getOrDefault("inputMint", "");
        String out = query.getOrDefault("outputMint", "");
        BigInteger amount = new BigInteger(query.getOrDefault("amount", "0"));
        int slippageBps = Integer.parseInt(query.getOrDefault("slippageBps", "50"));
        int feeBps = Integer.parseInt(query.getOrDefault("platformFeeBps", "0"));
        if (amount.signum() <= 0) {
            return error(400, "The amount must be greater than 0", "INVALID_AMOUNT");
        }
        double inUsd = prices.usd("solana", in);
        double outUsd = prices.usd("solana", out);
        JSONObject inMint = mint(node, in);
        JSONObject outMint = mint(node, out);
        if (in.equals(out) || inUsd <= 0 || outUsd <= 0 || inMint == null || outMint == null) {
            return error(400, "The token " + (inMint == null || inUsd <= 0 ? in : out) + " is not tradable", "TOKEN_NOT_TRADABLE");
        }
        BigInteger gross = new BigDecimal(amount).movePointLeft(inMint.getInt("decimals"))
                .multiply(BigDecimal.valueOf(inUsd / outUsd)).movePointRight(outMint.getInt("decimals"))
                .setScale(0, RoundingMode.DOWN).toBigInteger();
        BigInteger fee = gross.multiply(BigInteger.valueOf(feeBps)).divide(BigInteger.valueOf(10_000));
        BigInteger outAmount = gross.subtract(fee);
        if (poolHolds(node, publicKey(pool), out).compareTo(gross) < 0) {
            return error(400, "Could not find any route", "COULD_NOT_FIND_ANY_ROUTE");
        }
        BigInteger threshold = outAmount.multiply(BigInteger.valueOf(10_000L - slippageBps)).divide(BigInteger.valueOf(10_000));
        JSONObject swapInfo = new JSONObject().put("ammKey", publicKey(pool)).put("label", "Phone Pool")
                .put("inputMint", in).put("outputMint", out).put("inAmount", amount.toString())
                .put("outAmount", gross.toString()).put("feeAmount", "0").put("feeMint", in);
        // priceImpactPct is fixed at "0" and timeTaken at 0.002 in this stub, whereas Jupiter
        // works them out from the route and the time the quote took; a swapMode in the query is
        // never read, so every quote is ExactIn, unlike Jupiter, which also quotes ExactOut.
        JSONObject body = new JSONObject().put("inputMint", in).put("inAmount", amount.toString()).put("outputMint", out)
                .put("outAmount", outAmount.toString()).put("otherAmountThreshold", threshold.toString())
                .put("swapMode", "ExactIn").put("slippageBps", slippageBps)
                .put("platformFee", feeBps > 0 ? new JSONObject().put("amount", fee.toString()).put("feeBps", feeBps) : JSONObject.NULL)
                .put("priceImpactPct", "0")
                .put("routePlan", new JSONArray().put(new JSONObject().put("swapInfo", swapInfo).put("percent", 100)))
                .put("contextSlot", JsonRpc.ask(node::handle, "getSlot")).put("timeTaken", 0.002);
        return new String[] {"200", body.toString()};
    }

    private static String[] swap(SolanaNode node, PriceFeed prices, Ed25519PrivateKeyParameters pool, JSONObject request)
            throws Exception {
        JSONObject quote = request.getJSONObject("quoteResponse");
        String user = request.getString("userPublicKey");
        String in = quote.getString("inputMint");
        String out = quote.getString("outputMint");
        JSONObject fee = quote.optJSONObject("platformFee");
        Map<String, String> again = new LinkedHashMap<>();
        again.put("inputMint", in);
        again.put("outputMint", out);
        again.put("amount", quote.getString("inAmount"));
        again.put("slippageBps", String.valueOf(quote.optInt("slippageBps", 50)));
        again.put("platformFeeBps", String.valueOf(fee == null ? 0 : fee.optInt("feeBps")));
        String[] fresh = quote(node, prices, pool, again);
        if (!fresh[0].equals("200")) {
            return fresh;
        }
        // A quote is honoured up to what the pool would give now.
        if (new BigInteger(quote.getString("outAmount")).compareTo(new BigInteger(new JSONObject(fresh[1]).getString("outAmount"))) > 0) {
            return error(400, "The quote does not match the route", "INVALID_QUOTE");
        }
        String poolKey = publicKey(pool);
        BigInteger inAmount = new BigInteger(quote.getString("inAmount"));
        BigInteger outAmount = new BigInteger(quote.getString("outAmount"));
        BigInteger feeAmount = fee == null ? BigInteger.ZERO : new BigInteger(fee.optString("amount", "0"));
        String feeAccount = request.optString("feeAccount", "");

        List<Object[]> instructions = new ArrayList<>();
        // The compute budget is fixed at 120,000 units at 50,000 micro-lamports each, so
        // prioritizationFeeLamports is always 6,000 (120,000 × 50,000 / 1,000,000); the request's
        // prioritizationFeeLamports and dynamicComputeUnitLimit are ignored here, unlike Jupiter,
        // which sizes the budget from them.
        instructions.add(instruction(SolanaNode.COMPUTE_BUDGET_PROGRAM,
                le(5).put((byte) 2).putInt((int) COMPUTE_UNITS)));
        instructions.add(instruction(SolanaNode.COMPUTE_BUDGET_PROGRAM,
                le(9).put((byte) 3).putLong(MICRO_LAMPORTS_PER_UNIT)));
        pay(node, instructions, in, user, poolKey, inAmount);
        pay(node, instructions, out, poolKey, user, outAmount);
        if (!feeAccount.isEmpty() && feeAmount.signum() > 0 && !WSOL.equals(out)) {
            JSONObject outMint = mint(node, out);
            instructions.add(instruction(outMint.getString("program"), transferChecked(feeAmount, outMint),
                    meta(SolanaNode.associatedAddress(poolKey, out, outMint.getString("program")), false, true),
                    meta(out, false, false), meta(feeAccount, false, true), meta(poolKey, true, false)));
        }
        JSONObject latest = ((JSONObject) JsonRpc.ask(node::handle, "getLatestBlockhash")).getJSONObject("value");
        // The stub builds a legacy message with no address lookup tables, while Jupiter returns a
        // versioned (v0) transaction unless asLegacyTransaction is asked for.
        byte[] message = message(user, instructions, latest.getString("blockhash"));
        ByteArrayOutputStream tx = new ByteArrayOutputStream();
        tx.write(2);
        tx.write(new byte[64]);
        Ed25519Signer signer = new Ed25519Signer();
        signer.init(true, pool);
        signer.update(message, 0, message.length);
        tx.write(signer.generateSignature());
        tx.write(message);
        JSONObject body = new JSONObject().put("swapTransaction", Base64.getEncoder().encodeToString(tx.toByteArray()))
                .put("lastValidBlockHeight", latest.getLong("lastValidBlockHeight"))
                .put("prioritizationFeeLamports", COMPUTE_UNITS * MICRO_LAMPORTS_PER_UNIT / 1_000_000);
        return new String[] {"200", body.toString()};
    }

    /** Moves amount of the mint from one owner to the other: lamports for wrapped SOL, else between their token accounts. */
    private static void pay(SolanaNode node, List<Object[]> instructions, String mint, String from, String to, BigInteger amount)
            throws Exception {
        // Wrapped SOL moves as a plain System transfer of lamports between the owners, with no
        // wrapped-SOL token account opened, synced or closed, unlike Jupiter, which wraps and
        // unwraps SOL through such an account when wrapAndUnwrapSol is on, as it is by default.
        if (WSOL.equals(mint)) {
            instructions.add(instruction(SolanaNode.SYSTEM_PROGRAM, le(12).putInt(2).putLong(amount.longValue()),
                    meta(from, true, true), meta(to, false, true)));
            return;
        }
        JSONObject info = mint(node, mint);
        String program = info.getString("program");
        String destination = SolanaNode.associatedAddress(to, mint, program);
        // The payer of the transaction (the user, key 0) opens the receiving account when it is missing.
        instructions.add(instruction(SolanaNode.ASSOCIATED_TOKEN_PROGRAM, new byte[] {1},
                meta("", true, true), meta(destination, false, true), meta(to, false, false), meta(mint, false, false),
                meta(SolanaNode.SYSTEM_PROGRAM, false, false), meta(program, false, false)));
        instructions.add(instruction(program, transferChecked(amount, info),
                meta(SolanaNode.associatedAddress(from, mint, program), false, true), meta(mint, false, false),
                meta(destination, false, true), meta(from, true, false)));
    }

    private static ByteBuffer transferChecked(BigInteger amount, JSONObject mint) throws Exception {
        return le(10).put((byte) 12).putLong(amount.longValue()).put((byte) mint.getInt("decimals"));
    }

    /**
     * A legacy message: accounts ordered writable signers (the fee payer first), read-only signers,
     * writable and read-only others; an empty key in an instruction stands for the fee payer.
     */
    private static byte[] message(String payer, List<Object[]> instructions, String blockhash) throws Exception {
        Map<String, boolean[]> flags = new LinkedHashMap<>();
        flags.put(payer, new boolean[] {true, true});
        for (Object[] ins : instructions) {
            for (int i = 2; i < ins.length; i++) {
                Object[] m = (Object[]) ins[i];
                String key = ((String) m[0]).isEmpty() ? payer : (String) m[0];
                boolean[] f = flags.computeIfAbsent(key, k -> new boolean[2]);
                f[0] |= (Boolean) m[1];
                f[1] |= (Boolean) m[2];
            }
            flags.computeIfAbsent((String) ins[0], k -> new boolean[2]);
        }
        List<String> keys = new ArrayList<>();
        int[] counts = new int[4];
        for (int category = 0; category < 4; category++) {
            for (Map.Entry<String, boolean[]> e : flags.entrySet()) {
                boolean[] f = e.getValue();
                if ((f[0] ? (f[1] ? 0 : 1) : (f[1] ? 2 : 3)) == category) {
                    keys.add(e.getKey());
                    counts[category]++;
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(counts[0] + counts[1]);
        out.write(counts[1]);
        out.write(counts[3]);
        compact(out, keys.size());
        for (String key : keys) {
            out.write(SolanaNode.base58Decode(key));
        }
        out.write(SolanaNode.base58Decode(blockhash));
        compact(out, instructions.size());
        for (Object[] ins : instructions) {
            out.write(keys.indexOf((String) ins[0]));
            compact(out, ins.length - 2);
            for (int i = 2; i < ins.length; i++) {
                String key = (String) ((Object[]) ins[i])[0];
                out.write(keys.indexOf(key.isEmpty() ? payer : key));
            }
            byte[] data = (byte[]) ins[1];
            compact(out, data.length);
            out.write(data);
        }
        return out.toByteArray();
    }

    private static Object[] instruction(String program, Object data, Object[]... accounts) {
        Object[] ins = new Object[accounts.length + 2];
        ins[0] = program;
        ins[1] = data instanceof ByteBuffer ? ((ByteBuffer) data).array() : data;
        System.arraycopy(accounts, 0, ins, 2, accounts.length);
        return ins;
    }

    private static Object[] meta(String key, boolean signer, boolean writable) {
        return new Object[] {key, signer, writable};
    }

    /** A mint's decimals and token program as the ledger reports them; null for an unknown mint. */
    private static JSONObject mint(SolanaNode node, String mint) throws Exception {
        Object value = ((JSONObject) JsonRpc.ask(node::handle, "getAccountInfo", mint,
                new JSONObject().put("encoding", "jsonParsed"))).get("value");
        if (!(value instanceof JSONObject) || !((JSONObject) value).optJSONObject("data").has("parsed")) {
            return null;
        }
        return new JSONObject().put("program", ((JSONObject) value).getString("owner")).put("decimals",
                ((JSONObject) value).getJSONObject("data").getJSONObject("parsed").getJSONObject("info").getInt("decimals"));
    }

    /** What the pool holds of a mint: its lamports for wrapped SOL, else its token accounts' amounts. */
    private static BigInteger poolHolds(SolanaNode node, String pool, String mint) throws Exception {
        if (WSOL.equals(mint)) {
            return BigInteger.valueOf(((JSONObject) JsonRpc.ask(node::handle, "getBalance", pool)).getLong("value"));
        }
        JSONArray accounts = ((JSONObject) JsonRpc.ask(node::handle, "getTokenAccountsByOwner", pool,
                new JSONObject().put("mint", mint), new JSONObject().put("encoding", "jsonParsed"))).getJSONArray("value");
        BigInteger held = BigInteger.ZERO;
        for (int i = 0; i < accounts.length(); i++) {
            held = held.add(new BigInteger(accounts.getJSONObject(i).getJSONObject("account").getJSONObject("data")
                    .getJSONObject("parsed").getJSONObject("info").getJSONObject("tokenAmount").getString("amount")));
        }
        return held;
    }

    private static String publicKey(Ed25519PrivateKeyParameters key) {
        return SolanaNode.base58(key.generatePublicKey().getEncoded());
    }

    private static void compact(ByteArrayOutputStream out, int value) {
        while (value >= 0x80) {
            out.write((value & 0x7f) | 0x80);
            value >>= 7;
        }
        out.write(value);
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static String[] error(int status, String message, String code) {
        return new String[] {String.valueOf(status), "{\"error\":" + JSONObject.quote(message) + ",\"errorCode\":\"" + code + "\"}"};
    }
}
