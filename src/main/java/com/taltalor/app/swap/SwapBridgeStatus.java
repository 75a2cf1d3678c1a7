/*
 * Immutable bridge transfer status in which the status string decides the outcome. Matching is
 * case-insensitive, and a null or unrecognized status is neither completed nor failed, so
 * isTerminal returns false.
 */
package com.taltalor.app.swap;

public final class SwapBridgeStatus {
    public final String status;
    public final String substatus;
    public final String message;
    public final String sendingTxHash;
    public final String receivingTxHash;
    public final String explorerLink;
    public final String tool;
    public final String bridgeOrderId;

    public SwapBridgeStatus(
            String status,
            String substatus,
            String message,
            String sendingTxHash,
            String receivingTxHash,
            String explorerLink,
            String tool,
            String bridgeOrderId
    ) {
        this.status = status;
        this.substatus = substatus;
        this.message = message;
        this.sendingTxHash = sendingTxHash;
        this.receivingTxHash = receivingTxHash;
        this.explorerLink = explorerLink;
        this.tool = tool;
        // A null bridge order id is stored as an empty string, so readers need not null-check it.
        this.bridgeOrderId = bridgeOrderId == null ? "" : bridgeOrderId;
    }

    public boolean isCompleted() {
        return "DONE".equalsIgnoreCase(status);
    }

    public boolean isFailed() {
        // REFUNDED is classed as failed along with FAILED and INVALID.
        return "FAILED".equalsIgnoreCase(status)
                || "INVALID".equalsIgnoreCase(status)
                || "REFUNDED".equalsIgnoreCase(status);
    }

    public boolean isTerminal() {
        return isCompleted() || isFailed();
    }
}
