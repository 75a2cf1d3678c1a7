/*
 * Immutable outcome of one receipt lookup; a PENDING receipt carries block 0 and an empty gasUsed,
 * otherwise gasUsed is the decimal gas figure.
 */
package com.taltalor.app.swap;

public final class SwapReceipt
{
    public final String transactionHash;
    public final SwapReceiptStatus status;
    public final long blockNumber;
    public final String gasUsed;

    public SwapReceipt(String transactionHash, SwapReceiptStatus status, long blockNumber, String gasUsed)
    {
        this.transactionHash = transactionHash;
        this.status = status;
        this.blockNumber = blockNumber;
        this.gasUsed = gasUsed;
    }
}
