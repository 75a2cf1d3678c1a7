package unnamed;

import java.math.BigDecimal;

/**
 * Native balance of one non-EVM account (Bitcoin, Solana or TRON) as loaded for display. A failed
 * load still yields a result: it carries the error text and a "0" or empty balance, so screens can
 * tell "unknown" from "zero".
 */
public final class BitcoinFetchResult
{
    /** Chain of the account; its decimals scale native amounts. */
    public final NetworkType chain;
    public final String address;
    /** Confirmed balance in whole coins, formatted; "0" or "" when the load failed. */
    public final String balance;
    /** Error text of a failed load, "" on success. */
    public final String error;
    /** Unconfirmed amount in whole coins, "" when there is none. */
    public final String pendingBalance;
    /** True when the balance was read from the local cache rather than fetched. */
    public final boolean cached;

    public BitcoinFetchResult(NetworkType chain, String address, String balance, String error)
    {
        this(chain, address, balance, error, "", false);
    }

    public BitcoinFetchResult(NetworkType chain, String address, String balance, String error,
            String pendingBalance, boolean cached)
    {
        this.chain = chain;
        this.address = address == null ? "" : address;
        this.balance = balance == null ? "" : balance;
        this.error = error == null ? "" : error;
        this.pendingBalance = pendingBalance == null ? "" : pendingBalance;
        this.cached = cached;
    }

    /** A load that reported an error; its balance must not be shown as a real zero. */
    public boolean isFailed()
    {
        return !error.trim().isEmpty();
    }

    /** No usable balance: the load failed or returned nothing. */
    public boolean isEmpty()
    {
        return isFailed() || balance.trim().isEmpty();
    }

    /** True for an empty, unparsable or zero balance. */
    public boolean isZero()
    {
        if (balance.trim().isEmpty())
        {
            return true;
        }
        try
        {
            return new BigDecimal(balance.trim()).signum() == 0;
        }
        catch (NumberFormatException e)
        {
            return true;
        }
    }
}
