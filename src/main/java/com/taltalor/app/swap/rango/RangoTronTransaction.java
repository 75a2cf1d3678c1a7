/*
 * Turns a Tron transaction JSON object into flat fields, taken either from its main transaction
 * (raw_data, raw_data_hex, txID, visible, __payload__) or from its approval (approve_* keys, with
 * approve_payload as a second source). Both paths go through parse. It keeps a reduced JSON of
 * visible, txID, raw_data and raw_data_hex, and reads owner, contract, amounts and call data from
 * the first contract's parameter.value. Addresses are normalized so that base58 and 0x-prefixed
 * forms end up comparable as hex.
 */
package com.taltalor.app.swap.rango;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseFeature;

public final class RangoTronTransaction
{
    /**
     * Holds only visible, txID, raw_data and raw_data_hex; other keys of the response, such as
     * __payload__, are not carried.
     */
    public final String rawDataJson;
    public final String rawDataHex;
    public final String txId;
    public final boolean visible;
    /**
     * Address fields are empty when absent. Base58 values are converted by
     * BaseFeature.base58ToHex; other values have any 0x removed and are lowercased.
     */
    public final String ownerAddressHex;
    public final String contractAddressHex;
    public final long feeLimitSun;
    public final long expirationMs;
    /**
     * Taken from the payload rather than raw_data, and empty when there is no payload.
     */
    public final String functionSelector;
    public final String parameter;
    public final String dataHex;
    /**
     * These are the call_value and amount of the first contract, and 0 when absent.
     */
    public final long callValue;
    public final long nativeAmountSun;
    public final String transferToHex;
    public final String contractType;

    private RangoTronTransaction(String rawDataJson, String rawDataHex, String txId, boolean visible,
            String ownerAddressHex, String contractAddressHex, long feeLimitSun, long expirationMs,
            String functionSelector, String parameter, String dataHex, long callValue,
            long nativeAmountSun, String transferToHex, String contractType)
    {
        this.rawDataJson = rawDataJson;
        this.rawDataHex = rawDataHex;
        this.txId = txId;
        this.visible = visible;
        this.ownerAddressHex = ownerAddressHex;
        this.contractAddressHex = contractAddressHex;
        this.feeLimitSun = feeLimitSun;
        this.expirationMs = expirationMs;
        this.functionSelector = functionSelector;
        this.parameter = parameter;
        this.dataHex = dataHex;
        this.callValue = callValue;
        this.nativeAmountSun = nativeAmountSun;
        this.transferToHex = transferToHex;
        this.contractType = contractType;
    }

    /**
     * Returns null when raw_data is missing; tx itself must be non-null.
     */
    public static RangoTronTransaction main(JSONObject tx)
    {
        return parse(tx.optJSONObject("raw_data"), tx.optString("raw_data_hex", ""), tx.optString("txID", ""),
                tx.optBoolean("visible", false), tx.optJSONObject("__payload__"));
    }

    /**
     * raw_data comes from approve_raw_data, otherwise from approve_payload.raw_data; the hex and
     * id fall back to the payload only when the top-level value is empty.
     */
    public static RangoTronTransaction approval(JSONObject tx)
    {
        JSONObject rawData = tx.optJSONObject("approve_raw_data");
        JSONObject payload = tx.optJSONObject("approve_payload");
        if (rawData == null && payload != null && payload.optJSONObject("raw_data") != null)
        {
            rawData = payload.optJSONObject("raw_data");
        }

        String rawDataHex = tx.optString("approve_raw_data_hex", "");
        String txId = tx.optString("approveTxID", "");
        boolean visible = tx.optBoolean("approveVisible", false);
        if (payload != null)
        {
            if (rawDataHex.isEmpty()) rawDataHex = payload.optString("raw_data_hex", "");
            if (txId.isEmpty()) txId = payload.optString("txID", "");
            // An explicit approveVisible, even false, wins over the payload's visible flag; only
            // an absent key defers to the payload.
            if (!tx.has("approveVisible")) visible = payload.optBoolean("visible", false);
        }

        return parse(rawData, rawDataHex, txId, visible, payload);
    }

    /**
     * Requires non-blank JSON and hex, and a txID of exactly 64 hex digits, that is 32 bytes.
     */
    public boolean isComplete()
    {
        return rawDataJson != null && !rawDataJson.trim().isEmpty()
                && rawDataHex != null && !rawDataHex.trim().isEmpty()
                && txId != null && txId.matches("[0-9a-fA-F]{64}");
    }

    /**
     * True when the first contract is declared a TransferContract, or when it looks like one: no
     * contract address, a positive amount and a recipient.
     */
    public boolean isNativeTransfer()
    {
        return "TransferContract".equalsIgnoreCase(contractType)
                || (contractAddressHex.isEmpty() && nativeAmountSun > 0 && !transferToHex.isEmpty());
    }

    private static RangoTronTransaction parse(JSONObject rawData, String rawDataHex, String txId, boolean visible,
            JSONObject payload)
    {
        try
        {
            // A missing raw_data yields null rather than a partial object, so callers must check
            // for null before calling isComplete.
            if (rawData == null) return null;

            JSONObject sanitized = new JSONObject();
            sanitized.put("visible", visible);
            sanitized.put("txID", txId);
            sanitized.put("raw_data", rawData);
            sanitized.put("raw_data_hex", rawDataHex);

            // Only the first entry of raw_data.contract is read, and any further contracts are
            // ignored.
            JSONObject value = contractValue(rawData);
            JSONObject firstContract = firstContract(rawData);
            return new RangoTronTransaction(
                    sanitized.toString(),
                    rawDataHex,
                    txId,
                    visible,
                    value == null ? "" : normalizeAddress(value.optString("owner_address", "")),
                    value == null ? "" : normalizeAddress(value.optString("contract_address", "")),
                    rawData.optLong("fee_limit", 0),
                    rawData.optLong("expiration", 0),
                    payload == null ? "" : payload.optString("function_selector", ""),
                    payload == null ? "" : payload.optString("parameter", ""),
                    value == null ? "" : value.optString("data", ""),
                    value == null ? 0 : value.optLong("call_value", 0),
                    value == null ? 0 : value.optLong("amount", 0),
                    value == null ? "" : normalizeAddress(value.optString("to_address", "")),
                    firstContract == null ? "" : firstContract.optString("type", ""));
        }
        catch (Throwable ex)
        {
            // Rethrows the original exception unwrapped, so callers see the same type that parse
            // hit.
            throw sneakyThrow(ex);
        }
    }

    private static JSONObject contractValue(JSONObject rawData)
    {
        JSONObject contract = firstContract(rawData);
        JSONObject parameter = contract == null ? null : contract.optJSONObject("parameter");
        return parameter == null ? null : parameter.optJSONObject("value");
    }

    private static JSONObject firstContract(JSONObject rawData)
    {
        JSONArray contracts = rawData.optJSONArray("contract");
        return contracts == null || contracts.length() == 0 ? null : contracts.optJSONObject(0);
    }

    /**
     * Treats the value as base58 only when it decodes to 21 bytes starting with 0x41; if decoding
     * throws, the value falls through to hex handling.
     */
    private static String normalizeAddress(String value)
    {
        String trimmed = value == null ? "" : value.trim();
        boolean isBase58Address = false;
        try
        {
            byte[] decoded = BaseFeature.base58Decode(trimmed);
            isBase58Address = decoded.length == 21 && decoded[0] == (byte) 0x41;
        }
        catch (RuntimeException ignored)
        {
        }
        if (isBase58Address)
        {
            return BaseFeature.base58ToHex(trimmed);
        }
        if (trimmed.startsWith("0x") || trimmed.startsWith("0X"))
        {
            trimmed = trimmed.substring(2);
        }
        return trimmed.toLowerCase(Locale.ROOT);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is erased at runtime, so this cast never fails and the throwable propagates with its
        // own type.
        throw (T) thrown;
    }
}
