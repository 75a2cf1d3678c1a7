package unnamed;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.web3.entity.Web3Transaction;

/**
 * A screen that shows the transaction confirmation sheet and carries out what the user confirms:
 * authenticate, have the transaction signed, send it, and learn when the sheet closes.
 */
public interface TransactionActionHost {
    void getAuthorisation(SignAuthenticationCallback callback);

    void sendTransaction(Web3Transaction transaction);

    void completeSendTransaction(Web3Transaction transaction, SignatureFromKey signature);

    /** Signing without sending, for dapps that send the transaction themselves. */
    default void signTransaction(Web3Transaction transaction) {
    }

    default void completeSignTransaction(Web3Transaction transaction, SignatureFromKey signature) {
    }

    /** The sheet closed; screens that wait on nothing there need not act. */
    default void dismissed(String txData, long callbackId, boolean actionCompleted) {
    }

    default void notifyConfirm(String mode) {
    }

    WalletType getWalletType();

    /** The launcher of the gas settings screen. */
    Object gasSelectLauncher();

    /** What the sheet asks for gas prices and estimates. */
    Object getGasService();
}
