/*
 * Talks to a TRON JSON HTTP API through one shared client: postRequest sends each call and parses
 * the reply, and the public methods build request bodies and read the fields they need.
 * signTransaction signs with AnySigner, and its result feeds broadcastTransaction, whose returned
 * id can then be looked up with getTransactionInfo. estimateResources combines account and
 * simulation calls into an energy estimate and reports failed reads through flags instead of
 * exceptions. Hex-encoded messages in replies are turned into text by decodeHexString.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

import wallet.core.java.AnySigner;
import wallet.core.jni.CoinType;
import wallet.core.jni.proto.Common;
import wallet.core.jni.proto.Tron;

/** Minimal TRON client. */
public abstract class TronApi {

    public static final MediaType JSON_MEDIA_TYPE;
    /**
     * Shared by every request and built once in the static block with a 15-second connect timeout,
     * a 30-second read timeout and retry on connection failure.
     */
    public static final HttpClient HTTP_CLIENT;

    static {
        Pattern typePattern = MediaType.PATTERN;
        JSON_MEDIA_TYPE = MediaType.get("application/json");
        ClientBuilder builder = new ClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        builder.readTimeout(30L, unit);
        builder.retryOnConnectionFailure = true;
        HTTP_CLIENT = new HttpClient(builder);
    }

    /** Broadcast a signed TRON transaction JSON. Returns the id of the signed transaction. */
    public static String broadcastTransaction(SignedTransaction broadcast) throws IOException {
        String signedTransactionJson = broadcast.json;
        String requestTxId = broadcast.txId;
        JsonObject response = postRequest(
                "/wallet/broadcasttransaction", signedTransactionJson);
        // A missing, null or false result counts as failure; the hex message is decoded and any
        // code is appended, giving text shaped like "message (code)".
        if (!response.members.containsKey("result")
                || response.getElement("result") instanceof JsonNull
                || !response.getElement("result").asBoolean()) {
            String message = response.members.containsKey("message")
                    ? decodeHexString(response.getElement("message").asString())
                    : "Tron broadcast failed";
            if (response.members.containsKey("code")) {
                message += " (" + response.getElement("code").asString() + ")";
            }
            throw new IOException(message);
        }
        // The node's txid is checked only when present and non-null, and is compared ignoring
        // case; the id returned is always the one from the signed transaction.
        if (response.members.containsKey("txid")
                && !(response.getElement("txid") instanceof JsonNull)
                && !requestTxId.equalsIgnoreCase(response.getElement("txid").asString())) {
            throw new IOException("Tron broadcast txid does not match the signed transaction");
        }
        return requestTxId;
    }

    /**
     * Estimate the simulation and energy resources needed by TRON preflight.
     * Network failures are represented as unknown evidence rather than assumptions.
     */
    public static TronEstimate estimateResources(
            long callValueSun,
            String ownerAddress,
            String contractAddress,
            String dataHex,
            String functionSelector,
            String parameterHex) {
        // accountReadOk, triggerReadOk and triggerRequestOk record which reads succeeded, so
        // callers can tell a real zero from an unavailable value.
        boolean accountReadOk;
        long energyLimit = 0;
        long energyUsed = 0;
        long balanceSun = 0;
        try {
            JsonObject account = new JsonObject();
            account.putString("address", ownerAddress);
            account.putBoolean("visible", false);
            JsonObject resource = postRequest("/wallet/getaccountresource", account.toString());
            // getLongField turns missing or unreadable fields into 0, so a field absent from the
            // reply reads as 0.
            energyLimit = getLongField(resource, "EnergyLimit");
            energyUsed = getLongField(resource, "EnergyUsed");
            accountReadOk = true;
        } catch (IOException ignored) {
            // Preflight can still continue, but it will treat these amounts as unavailable.
            accountReadOk = false;
        }
        // A failed balance read leaves balanceSun at 0 and clears accountReadOk, so the balance is
        // reported as unknown.
        if (accountReadOk) {
            try {
                JsonObject balance = new JsonObject();
                balance.putString("address", ownerAddress);
                balance.putBoolean("visible", false);
                JsonObject accountInfo = postRequest("/wallet/getaccount", balance.toString());
                balanceSun = getLongField(accountInfo, "balance");
            } catch (IOException ignored) {
                // The balance is then reported as unavailable.
                accountReadOk = false;
            }
        }

        // Staked energy still unused, never negative, e.g. EnergyLimit 100000 and EnergyUsed 40000
        // give 60000.
        long stakedEnergyAvailable = Math.max(0L, energyLimit - energyUsed);

        // If no contract or data is given, no simulation runs: triggerReadOk stays true and the
        // energy stays 0, so the cost works out to 0 whenever the account reads succeeded.
        boolean triggerReadOk = true;
        boolean triggerRequestOk = false;
        long triggerEnergyUsed = 0;
        String topLevelTriggerError = "";
        if (contractAddress != null && !contractAddress.trim().isEmpty()
                && dataHex != null && !dataHex.trim().isEmpty()) {
            triggerRequestOk = true;
            try {
                // Cleared before the call so that any IOException leaves the energy marked as
                // unknown.
                triggerReadOk = false;
                JsonObject request = new JsonObject();
                request.putString("owner_address", ownerAddress);
                request.putString("contract_address", contractAddress);
                // A selector with parameters is sent in preference to raw data; either way a
                // leading 0x or 0X is removed.
                if (functionSelector != null && !functionSelector.trim().isEmpty()
                        && parameterHex != null && !parameterHex.trim().isEmpty()) {
                    request.putString("function_selector", functionSelector.trim());
                    request.putString("parameter", parameterHex.startsWith("0x")
                            || parameterHex.startsWith("0X")
                            ? parameterHex.substring(2) : parameterHex);
                } else {
                    request.putString("data", dataHex.startsWith("0x")
                            || dataHex.startsWith("0X") ? dataHex.substring(2) : dataHex);
                }
                request.putNumber("call_value", callValueSun);
                request.putBoolean("visible", false);
                JsonObject trigger = postRequest(
                        "/wallet/triggerconstantcontract", request.toString());
                triggerEnergyUsed = getLongField(trigger, "energy_used");
                topLevelTriggerError = extractSimulationError(trigger);
                // A reply without a positive energy_used counts as unknown energy even though the
                // call itself succeeded.
                triggerReadOk = triggerEnergyUsed > 0;
            } catch (IOException ignored) {
                // The energy amount itself is unknown.
                triggerRequestOk = false;
            }
        }

        // -1 marks an unknown cost; otherwise only the energy beyond the staked amount is paid,
        // e.g. 65000 used against 60000 staked charges 5000 times SUN_PER_ENERGY.
        long estimatedEnergyCost = !accountReadOk || !triggerReadOk
                ? -1L
                : Math.max(0L, triggerEnergyUsed - stakedEnergyAvailable)
                * TronEstimate.SUN_PER_ENERGY;
        return new TronEstimate(
                triggerEnergyUsed, stakedEnergyAvailable, estimatedEnergyCost, balanceSun, triggerReadOk,
                accountReadOk, triggerRequestOk, topLevelTriggerError);
    }

    public static long getLongField(JsonObject object, String fieldName) {
        // Returns 0 for an absent field, a JSON null, or a value that asLong rejects with a
        // runtime exception.
        if (!object.members.containsKey(fieldName) || object.getElement(fieldName) instanceof JsonNull) return 0;
        try {
            return object.getElement(fieldName).asLong();
        } catch (RuntimeException ignored) {
            return 0;
        }
    }

    /** Extract a reliable TVM failure from TRON simulation's several response shapes. */
    public static String extractSimulationError(JsonObject response) {
        // Checks two reply shapes in order: a result object whose result flag is false, then the
        // first entry of transaction.ret.
        if (response.members.containsKey("result") && response.getElement("result") instanceof JsonObject) {
            JsonObject result = response.getObject("result");
            String message = result.members.containsKey("message")
                    && !(result.getElement("message") instanceof JsonNull)
                    ? decodeHexString(result.getElement("message").asString()) : "";
            if (result.members.containsKey("result") && !result.getElement("result").asBoolean()) {
                // A false flag with no message still yields a generic failure text, so the caller
                // sees a non-empty error.
                return message.isEmpty() ? "Tron contract simulation failed" : message;
            }
        }
        if (response.members.containsKey("transaction")
                && response.getElement("transaction") instanceof JsonObject) {
            JsonObject transaction = response.getObject("transaction");
            if (transaction.members.containsKey("ret") && transaction.getElement("ret") instanceof ValueList
                    && transaction.getArray("ret").elements.size() > 0) {
                JsonObject ret = transaction.getArray("ret").getElement(0).asJsonObject();
                String contractRet = ret.members.containsKey("contractRet") ?
                        ret.getElement("contractRet").asString() : "";
                // Any contractRet other than SUCCESS, compared ignoring case, is returned as it
                // is.
                if (!contractRet.isEmpty() && !"SUCCESS".equalsIgnoreCase(contractRet)) {
                    return contractRet;
                }
            }
        }
        // An empty string means neither shape showed a failure.
        return "";
    }

    /** Look up confirmation state for a broadcast TRON transaction id. */
    public static CodedMessage getTransactionInfo(String txIdHex) throws IOException {
        JsonObject request = new JsonObject();
        request.putString("value", txIdHex);
        JsonObject info = postRequest("/wallet/gettransactioninfobyid", request.toString());
        // An empty reply object gives code 1 with no message, the same result as a reply that has
        // no block number yet.
        if (((AbstractCollection) info.members.entrySet()).isEmpty()) {
            return new CodedMessage(1, "");
        }

        long blockNumber = info.members.containsKey("blockNumber")
                ? info.getElement("blockNumber").asLong() : 0;
        String receiptResult = "";
        if (info.members.containsKey("receipt") && info.getElement("receipt") instanceof JsonObject) {
            JsonObject receipt = info.getObject("receipt");
            if (receipt.members.containsKey("result")) {
                receiptResult = receipt.getElement("result").asString();
            }
        }
        // Receipt results OUT_OF_ENERGY and REVERT, ignoring case, produce code 3 with a formatted
        // message and are checked before the top-level result.
        if ("OUT_OF_ENERGY".equalsIgnoreCase(receiptResult)
                || "REVERT".equalsIgnoreCase(receiptResult)) {
            String message = formatErrorMessage(info, receiptResult);
            return new CodedMessage(3, message);
        }

        // A top-level result of FAILED also gives code 3, with FAILED as the message prefix.
        if (info.members.containsKey("result") && info.getElement("result") instanceof JsonPrimitive
                && info.getElement("result").asString().equalsIgnoreCase("FAILED")) {
            String message = formatErrorMessage(info, "FAILED");
            return new CodedMessage(3, message);
        }
        // Otherwise a positive block number gives code 2 with the receipt result, which may be
        // empty, and anything else gives code 1.
        return blockNumber > 0
                ? new CodedMessage(2, receiptResult) : new CodedMessage(1, "");
    }

    public static String formatErrorMessage(JsonObject info, String fallback) {
        String decoded = "";
        // resMessage is preferred over message; e.g. fallback REVERT with decoded text "boom"
        // returns "REVERT: boom", and blank text returns just REVERT.
        if (info.members.containsKey("resMessage") && !(info.getElement("resMessage") instanceof JsonNull)) {
            decoded = decodeHexString(info.getElement("resMessage").asString());
        } else if (info.members.containsKey("message") && !(info.getElement("message") instanceof JsonNull)) {
            decoded = decodeHexString(info.getElement("message").asString());
        }
        return decoded == null || decoded.trim().isEmpty()
                ? fallback : fallback + ": " + decoded.trim();
    }

    public static String decodeHexString(String value) {
        try {
            // A 0x prefix is added when missing so the decoder always sees one; if decoding throws
            // a runtime exception, the input comes back unchanged.
            byte[] bytes = AbiDecoder.decodeHex(
                    value.startsWith("0x") ? value : "0x" + value);
            // Bytes become text in the platform default charset.
            return new String(bytes);
        } catch (RuntimeException ignored) {
            return value;
        }
    }

    /**
     * Each path is appended to one fixed HTTPS base host and sent as a JSON POST.
     */
    public static JsonObject postRequest(String path, String json) throws IOException {
        RequestBuilder builder = new RequestBuilder(9);
        builder.url("https://api.trongrid.io" + path);
        builder.post(HttpBody.create(json, JSON_MEDIA_TYPE));
        HttpRequest request = builder.build();
        // try-with-resources closes the response on both the error and success paths; a non-2xx
        // status or a missing body becomes an IOException naming the status code.
        try (RawHttpResponse response = HTTP_CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body == null) {
                throw new IOException("Tron HTTP " + response.code);
            }
            return JsonTreeParser.parse(response.body.string()).asJsonObject();
        }
    }

    /** Sign a TRON {@code Transaction} JSON and return the signer output. */
    public static SignedTransaction signTransaction(
            JSONObject txJson, byte[] privKey) throws IOException {
        // The raw transaction JSON and the private key go into the signing input, which is signed
        // with the TRON coin type.
        Tron.SigningInput.Builder builder = Tron.SigningInput.newBuilder()
                .setRawJson(txJson.toString())
                .setPrivateKey(ByteString.copyFrom(privKey));
        Tron.SigningOutput output = AnySigner.sign(
                builder.build(), CoinType.TRON, Tron.SigningOutput.parser());
        // A signer error or a blank signed JSON ends in IOException, so a returned
        // SignedTransaction always carries JSON.
        if (output.getError() != Common.SigningError.OK) {
            throw new IOException(output.getErrorMessage());
        }
        if (output.getJson() == null || output.getJson().trim().isEmpty()) {
            throw new IOException("Tron signer returned no signed transaction");
        }
        // The id comes from the input's txID when present, otherwise from the hex encoding of the
        // signer's id bytes.
        String txId = txJson.optString("txID", "");
        if (txId.isEmpty()) {
            byte[] idBytes = output.getId().toByteArray();
            char[] hexDigits = AbiDecoder.HEX_DIGITS;
            txId = AbiDecoder.encodeHex(idBytes.length, idBytes, false);
        }
        return new SignedTransaction(output.getJson(), txId);
    }
}
