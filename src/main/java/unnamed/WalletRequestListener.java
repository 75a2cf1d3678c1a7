package unnamed;

import com.taltalor.app.web3.entity.WalletAddEthereumChainObject;

/**
 * Hears a script's or dapp's request to add a chain to the wallet.
 */
public interface WalletRequestListener {
    void onAddChainRequest(WalletAddEthereumChainObject chainObj);
}
