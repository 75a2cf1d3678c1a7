package unnamed;

import java.io.Serializable;

/**
 * One Bitcoin account page: the wallet's own HD account or a watch-only account imported from a
 * key origin / descriptor. Serializable because the summary page receives it as the "account"
 * argument and the watch-only list is stored as a whole.
 */
public final class BitcoinDescriptorData implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** True for imported watch-only accounts, false for the wallet's own HD account. */
    public final boolean watchOnly;
    /** Stable id: "hd" for the HD account, a lower-case UUID for watch-only accounts. */
    public final String id;
    /** Name shown as page title and in the summary. */
    public final String label;
    /** Normalised key origin / descriptor the receive addresses are derived from. */
    public final String descriptor;

    public BitcoinDescriptorData(boolean watchOnly, String id, String label, String descriptor)
    {
        this.watchOnly = watchOnly;
        this.id = id == null ? "" : id;
        this.label = label == null ? "" : label;
        this.descriptor = descriptor == null ? "" : descriptor;
    }
}
