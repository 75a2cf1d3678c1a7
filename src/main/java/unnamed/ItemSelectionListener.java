package unnamed;

/**
 * Callbacks for querying and changing the selected state of a wallet item.
 */
public interface ItemSelectionListener {
    boolean isItemSelected(WalletItem walletItem);

    void onItemToggled(WalletItem walletItem, boolean isSelected);
}
