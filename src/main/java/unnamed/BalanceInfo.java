package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Balance of a Bitcoin account in satoshis: as synced from the wallet (with its descriptor and
 * first receive / change addresses) or as a cached snapshot with its transaction list and time.
 */
public final class BalanceInfo
{
    /** A snapshot younger than this is shown without fetching again. */
    public static final long FRESH_MILLIS = 60_000L;

    public final long confirmedSats;
    /** Unconfirmed net amount; negative while an outgoing payment is unconfirmed. */
    public final long pendingSats;
    /** Unconfirmed incoming amount from outside the wallet (not yet trusted). */
    public final long untrustedPendingSats;
    /** Number of unspent outputs, i.e. the inputs a spend of everything needs. */
    public final int unspentCount;
    /** When the balance was read, 0 when unknown. */
    public final long updatedAt;
    public final List transactions;
    public final String descriptor;
    public final String address;
    public final String changeAddress;
    public final String publicKey;

    public BalanceInfo(long confirmedSats, long pendingSats, int unspentCount, long updatedAt, List transactions)
    {
        this.confirmedSats = confirmedSats;
        this.pendingSats = pendingSats;
        this.untrustedPendingSats = 0L;
        this.unspentCount = unspentCount;
        this.updatedAt = updatedAt;
        this.transactions = transactions == null ? Collections.emptyList() : transactions;
        this.descriptor = "";
        this.address = "";
        this.changeAddress = "";
        this.publicKey = "";
    }

    public BalanceInfo(long confirmedSats, long trustedPendingSats, long untrustedPendingSats, int unspentCount,
            String descriptor, String address, String changeAddress, String publicKey)
    {
        this.confirmedSats = confirmedSats;
        this.pendingSats = trustedPendingSats;
        this.untrustedPendingSats = untrustedPendingSats;
        this.unspentCount = unspentCount;
        this.updatedAt = System.currentTimeMillis();
        this.transactions = Collections.emptyList();
        this.descriptor = descriptor == null ? "" : descriptor;
        this.address = address == null ? "" : address;
        this.changeAddress = changeAddress == null ? "" : changeAddress;
        this.publicKey = publicKey == null ? "" : publicKey;
    }

    /** Everything the wallet holds, confirmed and unconfirmed. */
    public long getTotalSats()
    {
        return confirmedSats + pendingSats + untrustedPendingSats;
    }

    public boolean isFresh(long now)
    {
        return updatedAt > 0L && now >= updatedAt && now - updatedAt < FRESH_MILLIS;
    }

    /** One-line summary for diagnostics, e.g. "confirmed=1000 pending=0 untrusted=0 utxos=2". */
    public String describe()
    {
        return "confirmed=" + confirmedSats + " pending=" + pendingSats + " untrusted=" + untrustedPendingSats
                + " utxos=" + unspentCount;
    }
}
