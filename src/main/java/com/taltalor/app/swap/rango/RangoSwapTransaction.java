/*
 * Holds one chain-specific transaction from a swap reply, flattening EVM, Solana, Tron and
 * transfer/PSBT fields into a single object with final fields. parse reads the tx object and an
 * optional psbt object. Its private helpers turn absent or JSON-null strings into empty ones,
 * chain ids into a long and Solana message byte arrays into base64 text. The predicates at the end
 * let callers branch on the transaction type and on whether an approval step comes before the main
 * transaction.
 */
package com.taltalor.app.swap.rango;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.SizedValue;

public final class RangoSwapTransaction {
    public final String type;
    public final String blockchain;
    /**
     * Zero when blockChain is a plain string or its chainId is missing or cannot be parsed.
     */
    public final long chainId;
    public final String from;
    public final String txTo;
    public final String approveTo;
    public final String approveData;
    public final String txData;
    public final String value;
    public final String gasLimit;
    public final String gasPrice;
    public final String maxFeePerGas;
    public final String maxPriorityFeePerGas;
    public final String fromWalletAddress;
    public final String recipientAddress;
    public final String memo;
    public final String amount;
    public final String assetSymbol;
    /**
     * Taken from tx.decimals, else from the blockChain object's defaultDecimals, else 0.
     */
    public final int decimals;
    /**
     * Empty when no psbt object came with the reply.
     */
    public final String unsignedPsbtBase64;
    /**
     * Either the trimmed string the API sent or the base64 of the byte array it sent.
     */
    public final String serializedMessageBase64;
    public final String solanaTxType;
    public final RangoTronTransaction tronTransaction;
    public final RangoTronTransaction tronApproval;

    private RangoSwapTransaction(String type, String blockchain, long chainId,
                                 String from, String txTo, String approveTo,
                                 String approveData, String txData, String value,
                                 String gasLimit, String gasPrice,
                                 String maxFeePerGas, String maxPriorityFeePerGas,
                                 String fromWalletAddress, String recipientAddress,
                                 String memo, String amount, String assetSymbol,
                                 int decimals, String unsignedPsbtBase64,
                                 String serializedMessageBase64, String solanaTxType,
                                 RangoTronTransaction tronTransaction,
                                 RangoTronTransaction tronApproval) {
        this.type = type;
        this.blockchain = blockchain;
        this.chainId = chainId;
        this.from = from;
        this.txTo = txTo;
        this.approveTo = approveTo;
        this.approveData = approveData;
        this.txData = txData;
        this.value = value;
        this.gasLimit = gasLimit;
        this.gasPrice = gasPrice;
        this.maxFeePerGas = maxFeePerGas;
        this.maxPriorityFeePerGas = maxPriorityFeePerGas;
        this.fromWalletAddress = fromWalletAddress;
        this.recipientAddress = recipientAddress;
        this.memo = memo;
        this.amount = amount;
        this.assetSymbol = assetSymbol;
        this.decimals = decimals;
        this.unsignedPsbtBase64 = unsignedPsbtBase64;
        this.serializedMessageBase64 = serializedMessageBase64;
        this.solanaTxType = solanaTxType;
        this.tronTransaction = tronTransaction;
        this.tronApproval = tronApproval;
    }

    public static RangoSwapTransaction parse(JSONObject tx, JSONObject psbt) {
        if (tx == null) {
            throw new IllegalArgumentException("Rango swap transaction is missing");
        }
        JSONObject blockChain = tx.optJSONObject("blockChain");
        JSONObject asset = tx.optJSONObject("asset");
        // blockChain may arrive as a nested object or as a bare name string; both give a name, but
        // only the object form carries a chain id.
        String name = blockChain == null
                ? tx.optString("blockChain", "")
                : blockChain.optString("name", "");
        long chainId = blockChain == null ? 0 : numeric(blockChain.opt("chainId"));
        return new RangoSwapTransaction(
                tx.optString("type", ""),
                name,
                chainId,
                tx.optString("from", ""),
                tx.optString("txTo", ""),
                nullableString(tx, "approveTo"),
                nullableString(tx, "approveData"),
                nullableString(tx, "txData"),
                nullableString(tx, "value"),
                nullableString(tx, "gasLimit"),
                nullableString(tx, "gasPrice"),
                nullableString(tx, "maxFeePerGas"),
                nullableString(tx, "maxPriorityFeePerGas"),
                tx.optString("fromWalletAddress", ""),
                tx.optString("recipientAddress", ""),
                nullableString(tx, "memo"),
                tx.optString("amount", ""),
                asset == null ? "" : asset.optString("symbol", ""),
                tx.optInt("decimals", blockChain == null ? 0 : blockChain.optInt("defaultDecimals", 0)),
                psbt == null ? "" : nullableString(psbt, "unsignedPsbtBase64"),
                serializedMessage(tx.opt("serializedMessage")),
                tx.optString("txType", ""),
                RangoTronTransaction.main(tx),
                RangoTronTransaction.approval(tx));
    }

    /**
     * An absent key and an explicit JSON null both give an empty string, so callers only test for
     * emptiness.
     */
    private static String nullableString(JSONObject object, String name) {
        return object.has(name) && !object.isNull(name) ? object.optString(name, "") : "";
    }

    /**
     * Accepts decimal or 0x-prefixed hexadecimal text: "137" and "0x89" both give 137. Null, blank
     * or malformed values, and values beyond long range, give 0 instead of throwing.
     */
    private static long numeric(Object value) {
        if (value == null || value == JSONObject.NULL) return 0;
        String text = value.toString().trim();
        if (text.isEmpty()) return 0;
        try {
            if (text.startsWith("0x") || text.startsWith("0X")) {
                return Long.parseLong(text.substring(2), 16);
            }
            return Long.parseLong(text);
        } catch (NumberFormatException error) {
            return 0;
        }
    }

    /**
     * Values that are not arrays pass through as trimmed text. Each array element must be an
     * integer from 0 to 255, so [0, 255] converts, while 256 or a non-numeric entry (read as -1)
     * throws. The bytes are then handed to SizedValue for their base64 form.
     */
    private static String serializedMessage(Object value) {
        if (value == null || value == JSONObject.NULL) return "";
        if (!(value instanceof JSONArray)) return value.toString().trim();
        JSONArray bytes = (JSONArray) value;
        byte[] raw = new byte[bytes.length()];
        for (int i = 0; i < bytes.length(); i++) {
            int item = bytes.optInt(i, -1);
            if (item < 0 || item > 0xff) {
                throw new IllegalArgumentException("Invalid Solana serialized message byte");
            }
            raw[i] = (byte) item;
        }
        return SizedValue.of(raw).base64();
    }

    /**
     * Type checks ignore case and look only at the type field, not at blockchain.
     */
    public boolean isEvm() { return "EVM".equalsIgnoreCase(type); }
    /**
     * Needs both a non-blank approval target and non-blank approval data; either one alone means
     * no EVM approval step.
     */
    public boolean requiresApproval() { return !isEmpty(approveTo) && !isEmpty(approveData); }
    public boolean isSolana() { return "SOLANA".equalsIgnoreCase(type); }
    public boolean isTron() { return "TRON".equalsIgnoreCase(type); }
    /**
     * For Tron, the need for approval comes from a non-null transaction returned by
     * RangoTronTransaction.approval rather than from the string fields.
     */
    public boolean requiresTronApproval() { return tronApproval != null; }
    public boolean isBitcoinTransfer() { return "TRANSFER".equalsIgnoreCase(type); }
    private static boolean isEmpty(String value) { return value == null || value.trim().isEmpty(); }
}
