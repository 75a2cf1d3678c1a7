package unnamed;

/**
 * One output of a reviewed PSBT. Change outputs (paying back to the reviewing wallet) are flagged
 * so the policies can skip them when they look for the quoted payment.
 */
public final class PsbtOutput
{
    /** Mainnet address of the script, or "" for scripts without one (OP_RETURN, non-standard). */
    public final String address;
    /** Amount in satoshis. */
    public final long value;
    /** scriptPubKey as lower-case hex. */
    public final String scriptHex;
    public final boolean isChange;

    public PsbtOutput(String address, long value, String scriptHex, boolean isChange)
    {
        this.address = address == null ? "" : address;
        this.value = value;
        this.scriptHex = scriptHex == null ? "" : scriptHex;
        this.isChange = isChange;
    }
}
