/*
 * Holds the fields of a LI.FI status reply and classifies it. parse reads the top-level status
 * values and the txHash inside the sending and receiving objects, turning a null reply or any
 * missing field into an empty string. isFinal and isSuccess compare status and substatus
 * case-insensitively.
 */
package com.taltalor.app.swap.lifi;

import org.json.JSONObject;

public final class LifiStatusResponse
{
    public final String status;
    public final String substatus;
    public final String substatusMessage;
    public final String sendingTxHash;
    public final String receivingTxHash;
    public final String lifiExplorerLink;

    public LifiStatusResponse(String status, String substatus,
                              String substatusMessage, String sendingTxHash,
                              String receivingTxHash, String lifiExplorerLink)
    {
        // Every field is normalized to non-null, so callers can compare and display the values
        // directly.
        this.status = value(status);
        this.substatus = value(substatus);
        this.substatusMessage = value(substatusMessage);
        this.sendingTxHash = value(sendingTxHash);
        this.receivingTxHash = value(receivingTxHash);
        this.lifiExplorerLink = value(lifiExplorerLink);
    }

    public static LifiStatusResponse parse(JSONObject json)
    {
        JSONObject sending = json == null ? null : json.optJSONObject("sending");
        JSONObject receiving = json == null ? null : json.optJSONObject("receiving");
        return new LifiStatusResponse(
                json == null ? "" : json.optString("status", ""),
                json == null ? "" : json.optString("substatus", ""),
                json == null ? "" : json.optString("substatusMessage", ""),
                sending == null ? "" : sending.optString("txHash", ""),
                receiving == null ? "" : receiving.optString("txHash", ""),
                json == null ? "" : json.optString("lifiExplorerLink", ""));
    }

    public boolean isFinal()
    {
        // DONE and FAILED are final; any other status, including an empty one, counts as not yet
        // final.
        return "DONE".equalsIgnoreCase(status) || "FAILED".equalsIgnoreCase(status);
    }

    public boolean isSuccess()
    {
        // A DONE reply counts as success only with substatus COMPLETED or PARTIAL, so DONE with
        // any other substatus is final yet not successful.
        return "DONE".equalsIgnoreCase(status) &&
                ("COMPLETED".equalsIgnoreCase(substatus) ||
                 "PARTIAL".equalsIgnoreCase(substatus));
    }

    private static String value(String value)
    {
        return value == null ? "" : value;
    }
}
