/*
 * Callback that receives a wallet's request to add an Ethereum chain.
 */
package unnamed;

import com.taltalor.app.web3.entity.WalletAddEthereumChainObject;

public interface AddChainCallback {
    void onAddChain(WalletAddEthereumChainObject walletAddEthereumChainObject);
}
