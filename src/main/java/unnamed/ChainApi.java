package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import wallet.core.jni.Base58;
import wallet.core.jni.proto.Common;

/**
 * Small static helpers shared by the Solana and TRON send tasks: the recent blockhash, signer
 * error checks, TRON address forms and plain JSON posts to TronGrid.
 */
public abstract class ChainApi {

    /** Hex digits in one 32-byte ABI word. */
    public static final int WORD_HEX_LENGTH = 64;

    /** The blockhash a new Solana transaction is signed against. */
    public static String fetchRecentBlockhash() {
        return SolanaRpc.fetchLatestBlockhash().getObject("result").getObject("value")
                .getElement("blockhash").asString();
    }

    /** Same as fetchRecentBlockhash; the native SOL task reads it under this name. */
    public static String getRecentBlockhash() {
        return fetchRecentBlockhash();
    }

    /**
     * Throws when the signer reports an error, so no unsigned or half-signed output reaches the
     * network. An empty message falls back to the error's name.
     */
    public static void checkSignerError(Common.SigningError error, String message) throws IOException {
        if (error == Common.SigningError.OK) {
            return;
        }
        if (message == null || message.isEmpty()) {
            throw new IOException("Wallet Core signing failed: " + error.name());
        }
        throw new IOException(message);
    }

    /**
     * Polls a sent Solana signature every 3 seconds, at most 20 times, until it is confirmed,
     * finalized or failed; a lookup that keeps failing ends as "processing".
     */
    public static Deferred statusFor(String signature) {
        TimerEmitter ticks = ObservableStream.interval(0L, 3L, TimeUnit.SECONDS, LazyHolder.LAZY_ONE).take(20L);
        SourceEmitter polled = new SourceEmitter(ticks, new WalletTask(signature, 12), 2);
        // Kind 20's test reads a Solana status, where "finalized" also ends the polling.
        SourceEmitter polledUntilDone = new SourceEmitter(polled, new DispatchFunction(20), 1);
        return new MappedEmitter(new SingleEmitter(polledUntilDone), new WalletTask(signature, 9), 2);
    }

    /** The value left-padded with zeros to one 32-byte ABI word. */
    public static String padHex(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < WORD_HEX_LENGTH; i++) {
            sb.append('0');
        }
        return sb.append(hex).toString();
    }

    /** A TRON address as the 20-byte hex an ABI address parameter holds (without the 41 prefix). */
    public static String encodeAddress(String address) {
        return toHexAddress(address).substring(2);
    }

    /** A TRON address in the hex form TronGrid returns in to_address and owner_address. */
    public static String getHexAddress(String address) {
        return toHexAddress(address);
    }

    /**
     * A base58 TRON address ("T...") as 21-byte hex starting with 41, the form sent with
     * visible false. Hex input is returned lower-cased.
     */
    public static String toHexAddress(String address) {
        String trimmed = address.trim();
        if (trimmed.length() == 42 && trimmed.regionMatches(true, 0, "41", 0, 2)) {
            return trimmed.toLowerCase();
        }
        byte[] decoded = Base58.decode(trimmed);
        if (decoded == null || decoded.length != 21 || decoded[0] != 0x41) {
            throw new IllegalArgumentException("Invalid TRON address");
        }
        return AbiDecoder.encodeHex(decoded.length, decoded, false);
    }

    /** Posts a JSON body and returns the response text; a non-2xx status throws. */
    public static String post(String url, String json) throws IOException {
        RequestBuilder builder = new RequestBuilder(9);
        builder.url(url);
        builder.post(HttpBody.create(json, TronApi.JSON_MEDIA_TYPE));
        HttpRequest request = builder.build();
        try (RawHttpResponse response = TronApi.HTTP_CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body == null) {
                throw new IOException("Tron HTTP " + response.code);
            }
            return response.body.string();
        }
    }

    /**
     * Throws unless the broadcast response says result true; the node's hex message and code go
     * into the exception text.
     */
    public static void checkBroadcastResult(JsonObject response) throws IOException {
        if (response.members.containsKey("result")
                && !(response.getElement("result") instanceof JsonNull)
                && response.getElement("result").asBoolean()) {
            return;
        }
        String message = response.members.containsKey("message")
                ? TronApi.decodeHexString(response.getElement("message").asString())
                : "Tron broadcast failed";
        if (response.members.containsKey("code")) {
            message += " (" + response.getElement("code").asString() + ")";
        }
        throw new IOException(message);
    }
}
