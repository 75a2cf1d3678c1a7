package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taltalor.app.entity.GasEstimate;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.util.DAppStorage;
import com.taltalor.app.web3.Web3View;
import com.taltalor.app.web3.entity.Web3Transaction;

import java.util.ArrayList;

/**
 * The dapp browser page together with the account it acts for: the active network and wallet,
 * the sheet that confirms a page's transaction and the dialog that reports a failed one. Results
 * from view models, launchers and the saved-dapps list arrive through FragmentResultHandler.
 */
public class BrowserFragment extends DappBrowserFragment {
    /** The chain picked last on a browser page; Ethereum main net until one is picked. */
    public static long selectedChainId = 1L;

    /** Hears how a page's transaction request ended. */
    public interface SignCallback {
        void onSignTransactionSuccessful(TransactionReturn transactionReturn);

        /** The request with this id was cancelled or failed. */
        void onSignCancel(long callbackId);
    }

    /** The address bar's suggestions: saved and recent dapps. */
    public static final class BrowserHost {
        public BrowserLauncher launcher;
    }

    /** The confirmation sheet of a page's transaction; it also shows the gas estimate. */
    public static class ConfirmationDialog extends ConfirmDialogOwner {
        public GasEstimate gasEstimate;

        public ConfirmationDialog(Activity activity, Web3Transaction transaction, String title, String detail,
                                  TransactionActionHost host) {
            super(activity, transaction, null, title, detail, null, host);
        }

        /** A failed estimate shows the node's error and the transaction cannot be confirmed. */
        public void setGasEstimate(GasEstimate estimate) {
            this.gasEstimate = estimate;
            if (estimate.hasError()) {
                detailText.setText(estimate.getError());
                confirmButton.setEnabled(false);
            }
        }
    }

    public final BrowserHost browserHost = new BrowserHost();
    public NetworkInfo activeNetwork;
    public Wallet wallet;
    /** The page's transaction that waits for the user; null when none is open. */
    public Web3Transaction pendingTransaction;
    public ConfirmationDialog confirmationDialog;
    public WalletAlertDialog resultDialog;
    /** Pages hear nothing back by default; their results are only logged, as the web view does. */
    public SignCallback signCallback = new SignCallback() {
        @Override
        public void onSignTransactionSuccessful(TransactionReturn transactionReturn) {
            pendingTransaction = null;
            Web3View.onCallbackResult(transactionReturn.hash);
        }

        @Override
        public void onSignCancel(long callbackId) {
            pendingTransaction = null;
            Web3View.onCallbackResult("cancelled " + callbackId);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        browserHost.launcher = new BrowserLauncher(requireContext(), DAppStorage.getMyDapps(requireContext()),
                new ArrayList<>(), this::loadUrl);
        // One handler takes both a click and a removal from the saved-dapps list.
        FragmentResultHandler handler = new FragmentResultHandler(this, 0);
        getParentFragmentManager().setFragmentResultListener("dapp_click", getViewLifecycleOwner(), handler);
        getParentFragmentManager().setFragmentResultListener("dapp_remove", getViewLifecycleOwner(), handler);
    }

    public void onNetworkChanged(NetworkInfo network) {
        this.activeNetwork = network;
        if (network != null) {
            selectedChainId = network.chainId;
        }
        if (wallet != null && pendingTransaction == null) {
            initialiseView();
        }
    }

    /** Switches to the chosen chain; a chain this build does not know keeps the current one. */
    public void onChainSelected(long chainId) {
        NetworkInfo network = NetworkRegistry.getNetworkInfo(chainId);
        if (network != null && (activeNetwork == null || activeNetwork.chainId != chainId)) {
            onNetworkChanged(network);
        }
    }

    /** Makes {@code wallet} the account the page acts for. */
    public void applyWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    /** Shows the saved dapps again and reloads the open page, so it sees the account and chain. */
    public void initialiseView() {
        onDappsChanged();
        if (webView != null && webView.getUrl() != null) {
            webView.reload();
        }
    }

    /** Removes the child page shown under {@code tag}, if it is there. */
    public void detachFragment(String tag) {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
