package unnamed;

/**
 * One row of a network picker: the chain, its name, and whether the user has it selected.
 */
public final class NetworkItem {
    public final long chainId;
    public final String name;
    /** Changed in place by the list as the user taps rows. */
    public boolean checked;

    public NetworkItem(long chainId, String name, boolean checked) {
        this.chainId = chainId;
        this.name = name;
        this.checked = checked;
    }
}
