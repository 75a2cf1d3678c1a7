package com.taltalor.app.swap.rango;

/**
 * How many satoshis a Bitcoin account can send when it spends all its outputs in one native
 * SegWit transaction: the confirmed balance, less outgoing unconfirmed amounts, less the fee for
 * that transaction at the given rate.
 */
public final class BitcoinSpendableAmount
{
    /** Version, counts, lock time and SegWit marker of a transaction, rounded up to whole vbytes. */
    private static final long OVERHEAD_VBYTES = 11L;
    /** One P2WPKH input with its witness. */
    private static final long INPUT_VBYTES = 68L;
    /** One P2WPKH output. */
    private static final long OUTPUT_VBYTES = 31L;

    private BitcoinSpendableAmount()
    {
    }

    /**
     * A count of 0 with a positive balance is taken as one input, since cached snapshots may not
     * know how many outputs there are. Never negative.
     */
    public static long availableSats(long confirmedSats, long pendingSats, int unspentCount, long feeRateSatVb)
    {
        long balance = confirmedSats + Math.min(0L, pendingSats);
        if (balance <= 0L)
        {
            return 0L;
        }
        long inputs = Math.max(1, unspentCount);
        long vbytes = OVERHEAD_VBYTES + INPUT_VBYTES * inputs + OUTPUT_VBYTES;
        long fee = vbytes * Math.max(0L, feeRateSatVb);
        return Math.max(0L, balance - fee);
    }
}
