package unnamed;

/**
 * A Bitcoin account as listed in the accounts sheet: its first receive address, the account key
 * it was derived from (fingerprint and encoded form are shown when removing it), its name, and
 * whether it is watch-only.
 */
public final class BitcoinAccount
{
    /** Receive address whose UTXOs and explorer page are looked up. */
    public final String address;
    /** Account key (key origin + extended public key). */
    public final String key;
    public final String label;
    public final boolean watchOnly;
    /** Output descriptor of the account, as exported from the options sheet. */
    public final String descriptor;

    public BitcoinAccount(String address, String key, String label, boolean watchOnly, String descriptor)
    {
        this.address = address == null ? "" : address;
        this.key = key == null ? "" : key;
        this.label = label == null ? "" : label;
        this.watchOnly = watchOnly;
        this.descriptor = descriptor == null ? "" : descriptor;
    }
}
