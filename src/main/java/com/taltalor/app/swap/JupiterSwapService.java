/*
 * Talks to the Jupiter swap HTTP API in two steps. quote fetches a price quote for a token pair,
 * and swap sends that quote back to get a transaction for the user to sign. Both hand a lambda to
 * BlockingSingle. Each lambda calls get or post, which run through execute on the shared CLIENT.
 * The JSON that comes back is checked by parseQuote or parseSwap, whose null results the callers
 * turn into IOException. A Quote's rawJson is what swap expects as quoteResponse, so a quote must
 * be fetched before swap is called.
 */
package com.taltalor.app.swap;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.BlockingSingle;
import unnamed.ClientBuilder;
import unnamed.Deferred;
import unnamed.HttpBody;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.RawHttpResponse;
import unnamed.JsonNull;
import unnamed.JsonObject;
import unnamed.JsonTreeParser;
import unnamed.JsonValue;
import unnamed.MediaType;
import unnamed.RequestBuilder;
import unnamed.ResponseBody;

public final class JupiterSwapService
{
    public static final long SOLANA_CHAIN_ID = 89999L;
    public static final String WSOL_MINT = "So11111111111111111111111111111111111111112";

    private static final String BASE_URL = "https://lite-api.jup.ag/swap/v1";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client is shared by every request from this class; it is built once in the static block
     * below.
     */
    private static final HttpClient CLIENT;

    static
    {
        ClientBuilder builder = new ClientBuilder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(25, TimeUnit.SECONDS);
        CLIENT = new HttpClient(builder);
    }

    private JupiterSwapService() {}

    public static final class Quote
    {
        /**
         * Holds the quote JSON as parsed by get and turned back into text, and is meant to be
         * passed unchanged to swap as quoteResponse.
         */
        public final String rawJson;
        public final String inputMint;
        public final String outputMint;
        public final String inAmountRaw;
        public final String outAmountRaw;
        /**
         * Taken from otherAmountThreshold. Unlike the in and out amounts it is not required, so it
         * may be empty.
         */
        public final String minAmountOutRaw;
        public final String priceImpactPct;
        public final String platformFeeAmountRaw;
        public final int platformFeeBps;

        public Quote(String rawJson, String inputMint, String outputMint, String inAmountRaw,
              String outAmountRaw, String minAmountOutRaw, String priceImpactPct,
              String platformFeeAmountRaw, int platformFeeBps)
        {
            this.rawJson = rawJson;
            this.inputMint = inputMint;
            this.outputMint = outputMint;
            this.inAmountRaw = inAmountRaw;
            this.outAmountRaw = outAmountRaw;
            this.minAmountOutRaw = minAmountOutRaw;
            // A null price impact or platform fee amount becomes an empty string; the other
            // strings are stored as given.
            this.priceImpactPct = priceImpactPct == null ? "" : priceImpactPct;
            this.platformFeeAmountRaw = platformFeeAmountRaw == null ? "" : platformFeeAmountRaw;
            this.platformFeeBps = platformFeeBps;
        }
    }

    public static final class SwapTransaction
    {
        public final String base64Transaction;
        /**
         * Zero when the swap response has no lastValidBlockHeight field.
         */
        public final long lastValidBlockHeight;

        public SwapTransaction(String base64Transaction, long lastValidBlockHeight)
        {
            this.base64Transaction = base64Transaction;
            this.lastValidBlockHeight = lastValidBlockHeight;
        }
    }

    public static Deferred quote(
            String inputMint,
            String outputMint,
            String amount,
            int slippageBps,
            int platformFeeBps)
    {
        String safeInputMint = normalizeMint(inputMint);
        String safeOutputMint = normalizeMint(outputMint);
        // The URL is built by plain concatenation. The mints pass through normalizeMint, but
        // amount and the two bps values are appended exactly as given.
        return new BlockingSingle(() -> {
            String url = BASE_URL
                    + "/quote"
                    + "?inputMint=" + safeInputMint
                    + "&outputMint=" + safeOutputMint
                    + "&amount=" + amount
                    + "&slippageBps=" + slippageBps
                    + "&platformFeeBps=" + platformFeeBps;
            // get returns parsed JSON, which is turned back into text here and parsed again by
            // parseQuote. A null result means a required field was missing or parsing failed, and
            // it becomes an IOException.
            Quote quote = parseQuote(get(url).toString());
            if (quote == null) throw new IOException("Invalid Jupiter quote");
            return quote;
        }, 3);
    }

    /**
     * Fetches an unsigned swap transaction for a Jupiter quote.
     *
     * @param quoteResponse Raw Jupiter quote JSON string from {@link #quote}.
     * @param userPublicKey Sender's Solana public address.
     * @param feeAccount Optional fee account; sent only when not blank.
     */
    public static Deferred swap(String quoteResponse, String userPublicKey, String feeAccount)
    {
        return new BlockingSingle(() -> buildSwapTransaction(quoteResponse, userPublicKey, feeAccount), 3);
    }

    public static SwapTransaction buildSwapTransaction(String quoteResponse, String userPublicKey, String feeAccount)
            throws IOException
    {
        JsonObject body = new JsonObject();
        // The quote text is parsed and embedded as a JSON value rather than as an escaped string.
        body.put("quoteResponse", JsonTreeParser.parse(quoteResponse));
        body.putString("userPublicKey", userPublicKey);
        body.putBoolean("wrapAndUnwrapSol", true);
        body.putBoolean("dynamicComputeUnitLimit", true);
        body.putString("prioritizationFeeLamports", "auto");
        // The value sent is trimmed, so " abc " is sent as "abc".
        if (feeAccount != null && !feeAccount.trim().isEmpty())
        {
            body.putString("feeAccount", feeAccount.trim());
        }
        JsonObject json = post(BASE_URL + "/swap", body.toString());
        // Same round trip as in quote: the parsed response is turned back into text for parseSwap,
        // and a null result becomes an IOException.
        SwapTransaction swap = parseSwap(json.toString());
        if (swap == null) throw new IOException("Invalid Jupiter swap transaction");
        return swap;
    }

    public static String normalizeMint(String mint)
    {
        // A null or blank mint falls back to WSOL_MINT, so either side of a quote defaults to that
        // mint; otherwise surrounding whitespace is removed.
        return mint == null || mint.trim().isEmpty() ? WSOL_MINT : mint.trim();
    }

    public static Quote parseQuote(String rawJson)
    {
        try
        {
            JsonObject jo = JsonTreeParser.parse(rawJson).asJsonObject();
            String inputMint = string(jo, "inputMint");
            String outputMint = string(jo, "outputMint");
            String inAmount = string(jo, "inAmount");
            String outAmount = string(jo, "outAmount");
            String minAmount = string(jo, "otherAmountThreshold");
            // These four fields are required, and any empty one makes the quote invalid. The
            // minimum amount and the price impact may be empty.
            if (inputMint.isEmpty() || outputMint.isEmpty() || inAmount.isEmpty() || outAmount.isEmpty())
                return null;

            String platformFeeAmount = "";
            int platformFeeBps = 0;
            if (jo.members.containsKey("platformFee"))
            {
                JsonValue platformFee = jo.getElement("platformFee");
                // A platformFee that is null or not an object is ignored, leaving the amount empty
                // and the fee bps at 0.
                if (platformFee instanceof JsonObject)
                {
                    JsonObject pf = jo.getObject("platformFee");
                    platformFeeAmount = string(pf, "amount");
                    if (pf.members.containsKey("feeBps")) platformFeeBps = pf.getElement("feeBps").asInt();
                }
            }
            String priceImpactPct = string(jo, "priceImpactPct");

            return new Quote(rawJson, inputMint, outputMint, inAmount, outAmount, minAmount,
                    priceImpactPct, platformFeeAmount, platformFeeBps);
        }
        catch (RuntimeException ignored)
        {
            // Any runtime exception during parsing becomes null, which callers treat as an invalid
            // response.
            return null;
        }
    }

    public static SwapTransaction parseSwap(String rawJson)
    {
        try
        {
            JsonObject jo = JsonTreeParser.parse(rawJson).asJsonObject();
            String tx = string(jo, "swapTransaction");
            // The transaction text is the only required field; without it the response is treated
            // as invalid.
            if (tx.isEmpty()) return null;
            long lastValid = 0;
            if (jo.members.containsKey("lastValidBlockHeight"))
                lastValid = jo.getElement("lastValidBlockHeight").asLong();
            return new SwapTransaction(tx, lastValid);
        }
        catch (RuntimeException ignored)
        {
            return null;
        }
    }

    private static JsonObject get(String url) throws IOException
    {
        RequestBuilder builder = new RequestBuilder(9);
        builder.url(url);
        builder.addHeader("Accept", "application/json");
        builder.addHeader("User-Agent", "ExampleSwapClient");
        builder.get();
        return execute(builder.build());
    }

    private static JsonObject post(String url, String requestBody) throws IOException
    {
        RequestBuilder builder = new RequestBuilder(9);
        builder.url(url);
        builder.addHeader("Accept", "application/json");
        builder.addHeader("User-Agent", "ExampleSwapClient");
        builder.post(HttpBody.create(requestBody, JSON));
        return execute(builder.build());
    }

    private static JsonObject execute(HttpRequest request) throws IOException
    {
        // try-with-resources closes the response whether the body is parsed or an exception is
        // thrown.
        try (RawHttpResponse response = CLIENT.newCall(request).execute())
        {
            ResponseBody body = response.body;
            // A non-success status or a missing body becomes an IOException carrying the response
            // message, before any parsing is tried.
            if (!response.isSuccessful() || body == null)
            {
                throw new IOException("Jupiter request failed: " + response.message);
            }
            return JsonTreeParser.parse(body.string()).asJsonObject();
        }
    }

    private static String string(JsonObject jo, String key)
    {
        // Missing keys and explicit JSON nulls both map to the empty string, which the emptiness
        // checks in parseQuote and parseSwap rely on.
        if (!jo.members.containsKey(key))
        {
            return "";
        }
        JsonValue value = jo.getElement(key);
        return value instanceof JsonNull
                ? ""
                : jo.getElement(key).asString();
    }
}
