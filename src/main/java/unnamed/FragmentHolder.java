package unnamed;

/**
 * Host of the testnet confirmation: the network screens show their test list once the user
 * confirms and turn the testnet switch back off when the user backs out.
 */
public interface FragmentHolder {
    void onBack();

    void showTestList(long chainId);

    void disableTestnet();

    /** The confirmation sheet's accept button. */
    default void onNetworkConfirmed(long chainId) {
        showTestList(chainId);
    }

    /** The sheet was cancelled or dismissed without accepting. */
    default void handleCancel() {
        disableTestnet();
    }
}
