package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.GasEstimate;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.NetworkChooserActivity;
import com.taltalor.app.util.DAppStorage;
import com.taltalor.app.web3.Web3View;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.web3j.utils.Convert;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The dapp browser page together with the account it acts for: the active network and wallet,
 * the sheet that confirms a page's transaction and the dialog that reports a failed one. Results
 * from view models, launchers and the saved-dapps list arrive through FragmentResultHandler.
 */
public class BrowserFragment extends DappBrowserFragment
        implements TransactionActionHost, TransactionCallback {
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
            } else {
                detailText.append("\n" + getContext().getString(R.string.gas_limit_label) + ": " + estimate.getValue());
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
    /** The page hears how its request ended through the web view; the request is then closed. */
    public SignCallback signCallback = new SignCallback() {
        @Override
        public void onSignTransactionSuccessful(TransactionReturn transactionReturn) {
            pendingTransaction = null;
            if (webView != null) {
                ((Web3View) webView).onSignTransactionSuccessful(transactionReturn);
            }
        }

        @Override
        public void onSignCancel(long callbackId) {
            pendingTransaction = null;
            if (webView != null) {
                ((Web3View) webView).onSignCancel(callbackId);
            }
        }
    };
    /** The gas settings (kind 1) and the page's chain (kind 2) answer through FragmentResultHandler. */
    public ActivityResultLauncher<Intent> gasSettingsLauncher;
    public ActivityResultLauncher<Intent> chainLauncher;
    public TextView networkButton;
    /** Signs and sends the page's transactions, after the user's authentication. */
    public OrderRepository sender;
    public ActivityInjector authenticator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gasSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new FragmentResultHandler(this, 1)::onActivityResult);
        chainLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new FragmentResultHandler(this, 2)::onActivityResult);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HiltComponentImpl component = (HiltComponentImpl) ((BaseActivity) requireActivity()).generatedComponent();
        sender = new OrderRepository(component.singletonComponent.walletConfig.get());
        authenticator = component.singletonComponent.walletAuthenticator.get();
        ((Web3View) webView).transactionListener = this::onTransactionRequest;
        networkButton = view.findViewById(R.id.dapp_browser_network);
        networkButton.setOnClickListener(v -> chainLauncher.launch(new Intent(requireContext(), NetworkChooserActivity.class)
                .putExtra("CHAIN_ID", selectedChainId)));
        // The page starts on the chain picked last; the wallet is the one Home shows.
        new FragmentResultHandler(this, 5).onChanged(NetworkRegistry.getNetworkInfo(selectedChainId));
        ((HomeActivity) requireActivity()).viewModel.walletLiveData.observe(getViewLifecycleOwner(), new FragmentResultHandler(this, 6));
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
            ((Web3View) webView).chainId = network.chainId;
            networkButton.setText(getString(R.string.dapp_browser_network, network.name));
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
        ((Web3View) webView).walletAddress = wallet.address;
    }

    /** Shows the saved dapps again and reloads the open page, so it sees the account and chain. */
    public void initialiseView() {
        onDappsChanged();
        if (webView != null && webView.getUrl() != null) {
            webView.reload();
        }
    }

    /**
     * A page asks for a transaction on its chain: the confirmation opens and the gas is estimated
     * meanwhile. One request is confirmed at a time; another is refused while it is open.
     */
    public void onTransactionRequest(Web3Transaction transaction) {
        if (pendingTransaction != null) {
            ((Web3View) webView).onSignCancel(transaction.leafPosition);
            return;
        }
        pendingTransaction = transaction;
        String detail = Convert.fromWei(new BigDecimal(transaction.value), Convert.Unit.ETHER).stripTrailingZeros().toPlainString()
                + " " + activeNetwork.symbol + " → " + transaction.recipient;
        confirmationDialog = new ConfirmationDialog(requireActivity(), transaction, getString(R.string.confirm_transaction), detail, this);
        confirmationDialog.setURL(webView.getUrl());
        confirmationDialog.show();
        GasEstimator estimator = new GasEstimator(requireContext());
        estimator.chainId = activeNetwork.chainId;
        FragmentResultHandler gasHandler = new FragmentResultHandler(this, 1);
        ConfirmationDialog dialog = confirmationDialog;
        new Thread(() -> {
            GasEstimate estimate = new GasEstimate(GasEstimator.estimateGasLimit(estimator, transaction));
            webView.post(() -> {
                if (confirmationDialog == dialog) {
                    gasHandler.accept(estimate);
                }
            });
        }, "BrowserGasEstimate").start();
    }

    @Override
    public void getAuthorisation(SignAuthenticationCallback callback) {
        authenticator.getAuthenticationForSignature(wallet, requireActivity(), callback);
    }

    /** Sends on the page's chain, with the estimated gas limit when the page named none. */
    @Override
    public void sendTransaction(Web3Transaction transaction) {
        GasEstimate estimate = confirmationDialog.gasEstimate;
        Web3Transaction tx = transaction.gasLimit.signum() > 0 || estimate == null ? transaction
                : new Web3Transaction(transaction.recipient, transaction.contract, transaction.sender, transaction.value,
                        transaction.gasPrice, estimate.getValue(), transaction.nonce, transaction.payload, transaction.leafPosition);
        sender.requestSignature(tx, wallet, activeNetwork.chainId, this);
    }

    @Override
    public void completeSendTransaction(Web3Transaction transaction, SignatureFromKey signature) {
        sender.sendTransaction(wallet, activeNetwork.chainId, transaction, signature);
    }

    /** The confirmation closed before anything was sent: the user refused the page's request. */
    @Override
    public void dismissed(String txData, long callbackId, boolean actionCompleted) {
        if (!actionCompleted && pendingTransaction != null) {
            signCallback.onSignCancel(pendingTransaction.leafPosition);
        }
    }

    @Override
    public WalletType getWalletType() {
        return wallet == null ? WalletType.NOT_DEFINED : wallet.type;
    }

    @Override
    public Object gasSelectLauncher() {
        return gasSettingsLauncher;
    }

    @Override
    public Object getGasService() {
        return null;
    }

    /** The node took the transaction: its hash goes to the confirmation and the page. */
    @Override
    public void onTransactionSent(TransactionReturn result) {
        new FragmentResultHandler(this, 7).onChanged(result);
    }

    /** Signing or sending failed: the failure dialog, and the page is refused. */
    @Override
    public void onTransactionError(TransactionReturn result) {
        new FragmentResultHandler(this, 9).onChanged(result);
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
