package unnamed;

import android.content.Context;

/**
 * How far a wallet's BIP-84 receive chain has been used, for scans that must cover every address
 * handed out so far.
 */
public final class BitcoinAddressIndex
{
    private BitcoinAddressIndex()
    {
    }

    /** Number of receive addresses used: the current receive index plus one. */
    public static int nextIndex(Context context, String walletAddress)
    {
        return AddressUtils.getReceiveIndex(context, walletAddress) + 1;
    }
}
