/*
 * The screen is built from intent extras. session_id or topic names a settled session, proposal
 * names a stored proposal, and url is a pairing URI to pair with; a proposal found by its topic
 * replaces any settled session found first. request_id picks up a dapp's pending request. The
 * default wallet is loaded off the main thread and posted to viewModel.defaultWallet, whose
 * observers render the session and, when there is a request, build its dialog. A transaction
 * request runs getAuthorisation, then sendTransaction, then completeSendTransaction. These read
 * requestModel and requestWallet, which exist only once a request and its wallet are known.
 * Results observed on requestModel answer the dapp and close the screen.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.walletconnect.WalletConnectV2SessionItem;
import com.taltalor.app.walletconnect.AWWalletConnectClient;
import com.taltalor.app.walletconnect.WalletConnectV2SessionRequestHandler;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.FunctionButtonBar;
import com.taltalor.token.entity.EthereumMessage;
import com.taltalor.token.entity.SignMessageType;
import com.walletconnect.web3.wallet.client.Wallet;
import com.walletconnect.web3.wallet.client.Web3Wallet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.web3j.utils.Convert;
import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHostBase;
import unnamed.CallbackObserver;
import unnamed.ChainListProvider;
import unnamed.ClickActionListener2;
import unnamed.ThrowingConsumer;
import unnamed.EnsResolver;
import unnamed.GasEstimator;
import unnamed.LazyHolder;
import unnamed.SessionProposalResult;
import unnamed.SessionViewModel;
import unnamed.SignRequest;
import unnamed.TransactionActionHost;
import unnamed.SignatureFromKey;
import unnamed.WalletAlertDialog;
import unnamed.WalletConnectPayload;
import unnamed.WalletConnectSessionObserver;
import unnamed.WalletConnectViewModel;
import unnamed.WalletSessionAdapter;

/**
 * A WalletConnect session or session proposal, with end, approve and reject.
 */
public class WalletConnectV2Activity extends ActivityHostBase implements TransactionActionHost {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int screenId = 0;
    /** The peer's site; tapping it opens the site in a browser. */
    public TextView peerUrl;
    /** Names the chains a session asks for. */
    public ChainListProvider chainListProvider;
    /** The session or proposal shown; null until it is known. */
    public WalletConnectV2SessionItem session;
    /** The proposal being answered; null for a settled session. */
    public Wallet.Model.SessionProposal proposal;
    public SessionViewModel viewModel;
    /** The wallets of the session, or those a proposal may be given. */
    public WalletSessionAdapter walletAdapter;
    public ImageView peerIcon;
    public TextView peerName;
    public TextView networkLabel;
    public ListView walletList;
    public ListView chainList;
    public ListView methodList;
    public ListView eventList;
    public FunctionButtonBar functionBar;
    /** Shown until the wallet is known; the details and buttons then take its place. */
    public View progressLayout;
    public View infoLayout;
    /** A dapp's request shown over its session, and the wallet that answers it; null otherwise. */
    public WalletConnectPayload request;
    public com.taltalor.app.entity.Wallet requestWallet;
    public WalletConnectViewModel requestModel;
    public WalletAlertDialog requestDialog;

    public WalletConnectV2Activity() {
        super(17);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_connect_v2);
        toolbar();
        peerUrl = findViewById(R.id.text_url);
        chainListProvider = new ViewModelProvider(this).get(ChainListProvider.class);
        peerIcon = findViewById(R.id.logo);
        peerName = findViewById(R.id.name);
        networkLabel = findViewById(R.id.label);
        walletList = findViewById(R.id.wallet);
        chainList = findViewById(R.id.chain_list);
        methodList = findViewById(R.id.list);
        eventList = findViewById(R.id.main_list);
        functionBar = findViewById(R.id.layoutButtons);
        progressLayout = findViewById(R.id.layout_progress);
        infoLayout = findViewById(R.id.layout_info);
        // A request names the topic of the session it came on.
        String sessionId = getIntent().hasExtra("session_id") ? getIntent().getStringExtra("session_id") : getIntent().getStringExtra("topic");
        if (sessionId != null) {
            try {
                Wallet.Model.Session settled = Web3Wallet.INSTANCE.getActiveSessionByTopic(sessionId);
                // An unknown or expired topic gives null, and session stays null.
                if (settled != null) {
                    session = new WalletConnectV2SessionItem(settled);
                }
            } catch (IllegalStateException e) {
                // Without a started client no session is known; the screen shows none.
            }
        }
        // A scanned pairing URI is paired with at once, and the screen waits for the dapp's
        // proposal; a proposal that arrived elsewhere is named by its pairing topic.
        AWWalletConnectClient client = ((App) getApplication()).getWalletConnectClient();
        String proposalTopic = getIntent().getStringExtra("proposal");
        // All three must hold: a client, the extra, and a stored proposal under that topic. A
        // missing key falls through to the pairing URI, if one was given.
        if (client != null && proposalTopic != null && client.proposals.containsKey(proposalTopic)) {
            proposal = client.proposals.get(proposalTopic);
            session = new WalletConnectV2SessionItem(proposal);
        } else if (client != null && getIntent().getStringExtra("url") != null) {
            // The callback shows the invalid-URI message and closes. runOnUiThread lets it touch
            // the UI whichever thread pair calls it from.
            client.pair(getIntent().getStringExtra("url"), () -> runOnUiThread(() -> {
                Toast.makeText(this, getString(R.string.wallet_connect_invalid_uri, getIntent().getStringExtra("url")), Toast.LENGTH_LONG).show();
                finish();
            }));
        }
        viewModel = new ViewModelProvider(this).get(SessionViewModel.class);
        if (client != null && getIntent().hasExtra("request_id")) {
            // The -1 default is never used because hasExtra was checked. An id with no pending
            // request gives null, and then no request UI is built.
            request = client.pendingRequests.get(getIntent().getLongExtra("request_id", -1L));
        }
        if (request != null) {
            // requestModel exists only when there is a request. getAuthorisation, sendTransaction
            // and completeSendTransaction all dereference it, so they must only run for a request.
            requestModel = new ViewModelProvider(this).get(WalletConnectViewModel.class);
            // A sent transaction is reported as sent, a failed one as a result.
            androidx.lifecycle.Observer<com.taltalor.app.entity.TransactionReturn> answer = result -> {
                // The same observer serves both streams: the hash and the throwable from the
                // result are passed on as they are, and the screen closes either way.
                AWWalletConnectClient.completeTransaction(client, request.topic, request.id, result.hash, result.throwable);
                finish();
            };
            requestModel.sentTransactions.observe(this, answer);
            requestModel.transactionResults.observe(this, answer);
            // Every new wallet value calls showRequest again; its requestDialog check keeps a
            // second dialog from opening.
            viewModel.defaultWallet.observe(this, this::showRequest);
        }
        // The stored wallets are looked up for the account list; the wallet in use then shows
        // the session.
        new WalletConnectSessionObserver(this, 1).onChanged(new com.taltalor.app.entity.Wallet[0]);
        viewModel.defaultWallet.observe(this, new WalletConnectSessionObserver(this, 0));
        // postValue rather than setValue, because the wallet arrives on the scheduler given to
        // subscribeOn, not necessarily the main thread.
        viewModel.walletRepository.getDefaultWallet().subscribeOn(LazyHolder.LAZY_TWO)
                .subscribe(new CallbackObserver(1, (ThrowingConsumer<Object>) wallet -> viewModel.defaultWallet.postValue((com.taltalor.app.entity.Wallet) wallet),
                        (ThrowingConsumer<Object>) error -> viewModel.onError((Throwable) error)));
    }

    /**
     * Shows a proposal on a screen that shows nothing yet; false when it already shows a session
     * or another proposal.
     */
    public boolean showProposal(Wallet.Model.SessionProposal proposal) {
        // A settled session, an earlier proposal, or a closing screen all refuse the new proposal.
        if (session != null || isFinishing()) {
            return false;
        }
        this.proposal = proposal;
        session = new WalletConnectV2SessionItem(proposal);
        // When the wallet is already loaded the proposal is drawn now; otherwise the defaultWallet
        // observer from onCreate draws it when the wallet arrives.
        com.taltalor.app.entity.Wallet wallet = viewModel.defaultWallet.getValue();
        if (wallet != null) {
            new WalletConnectSessionObserver(this, 0).onChanged(wallet);
        }
        return true;
    }

    /**
     * Shows the dapp's request over its session: the message to sign or the transaction to send,
     * each after the user's confirmation, or its rejection.
     */
    private void showRequest(com.taltalor.app.entity.Wallet wallet) {
        // Only the first wallet value builds a dialog; later values are ignored.
        if (requestDialog != null) {
            return;
        }
        AWWalletConnectClient client = ((App) getApplication()).getWalletConnectClient();
        // The chain id defaults to 1 here and in sendTransaction and completeSendTransaction, so
        // all three agree when the extra is absent.
        long chainId = getIntent().getLongExtra("chain_id", 1L);
        requestWallet = wallet;
        requestDialog = new WalletAlertDialog(this);
        // The dapp's name is the title when the session is known, otherwise the bare method name.
        requestDialog.setTitle(session == null ? request.method : session.name);
        try {
            // params is a JSON array in string form. Malformed text, or a missing element or key
            // read with get*, throws JSONException and leads to rejection below.
            JSONArray params = new JSONArray(request.params);
            // Only personal_sign and eth_sendTransaction get a confirm button; any other method
            // shows just the title and the reject button.
            if ("personal_sign".equals(request.method)) {
                // The first param is the message. The origin is the session's URL, or empty when
                // there is no session.
                EthereumMessage message = new EthereumMessage(params.getString(0), session == null ? "" : session.url,
                        chainId, SignMessageType.SIGN_PERSONAL_MESSAGE);
                requestDialog.setSubText(message.getUserMessage().toString());
                WalletConnectV2SessionRequestHandler handler = new WalletConnectV2SessionRequestHandler(client,
                        request.topic, request.id, wallet, new EnsResolver.Signer(requestModel.context));
                requestDialog.setButton1(R.string.action_sign, new ClickActionListener2(handler, session, this, message, requestDialog, 5));
            } else if ("eth_sendTransaction".equals(request.method)) {
                JSONObject tx = params.getJSONObject(0);
                // Without a gas limit from the dapp, the node's estimate is taken once the user confirms.
                Web3Transaction transaction = new Web3Transaction(new Address(wallet.address), new Address(tx.getString("to")),
                        Numeric.toBigInt(tx.optString("value", "0x0")), BigInteger.ZERO,
                        tx.has("gas") ? Numeric.toBigInt(tx.getString("gas")) : BigInteger.valueOf(21000L), -1L, tx.optString("data", "0x"));
                // The value is shown in ether. For example, 0x2386f26fc10000 is 10^16 wei, which
                // shows as 0.01; stripTrailingZeros drops the zeros the conversion's scale would
                // leave.
                requestDialog.setSubText(Convert.fromWei(new BigDecimal(transaction.value), Convert.Unit.ETHER).stripTrailingZeros().toPlainString()
                        + " ETH → " + tx.getString("to"));
                requestDialog.setButton1(R.string.action_confirm, v -> {
                    requestDialog.dismiss();
                    getAuthorisation(new SignAuthenticationCallback() {
                        @Override
                        public void gotAuthorisation(boolean gotAuth) {
                            // When the dapp gave gas, the transaction is sent as it is. Otherwise
                            // estimation and sending run on a new thread, off the main thread, and
                            // the rebuilt transaction keeps every field except the gas limit.
                            if (gotAuth && tx.has("gas")) {
                                sendTransaction(transaction);
                            } else if (gotAuth) {
                                GasEstimator estimator = new GasEstimator(WalletConnectV2Activity.this);
                                estimator.chainId = chainId;
                                new Thread(() -> sendTransaction(new Web3Transaction(transaction.sender, transaction.recipient, transaction.value,
                                        BigInteger.ZERO, GasEstimator.estimateGasLimit(estimator, transaction), -1L, transaction.payload)),
                                        "WalletConnectGasEstimate").start();
                            } else {
                                // A denied authentication, a cancelled one, the reject button and
                                // bad params all end in rejectRequest.
                                rejectRequest();
                            }
                        }

                        @Override
                        public void cancelAuthentication() {
                            rejectRequest();
                        }

                        @Override
                        public void gotSignature(SignatureFromKey signature) {
                        }
                    });
                });
            }
        } catch (JSONException e) {
            // Returning here skips the reject button and show, so no dialog appears and the screen
            // closes.
            rejectRequest();
            return;
        }
        // The reject button is added for every method that parsed.
        requestDialog.setButton2(R.string.dialog_reject, v -> {
            requestDialog.dismiss();
            rejectRequest();
        });
        requestDialog.show();
    }

    /** Tells the dapp the user rejected its request, and closes. */
    private void rejectRequest() {
        AWWalletConnectClient.completeSignRequest(((App) getApplication()).getWalletConnectClient(),
                new SignRequest(request.topic, request.id, null), null);
        finish();
    }

    @Override
    public void getAuthorisation(SignAuthenticationCallback callback) {
        // requestWallet is the wallet showRequest received, so a request must have been shown
        // first.
        requestModel.context.getAuthenticationForSignature(requestWallet, this, callback);
    }

    @Override
    public void sendTransaction(Web3Transaction transaction) {
        requestModel.database.requestSignature(transaction, requestWallet, getIntent().getLongExtra("chain_id", 1L), requestModel);
    }

    @Override
    public void completeSendTransaction(Web3Transaction transaction, SignatureFromKey signature) {
        requestModel.database.sendTransaction(requestWallet, getIntent().getLongExtra("chain_id", 1L), transaction, signature);
    }

    @Override
    public WalletType getWalletType() {
        // NOT_DEFINED until showRequest has set the request's wallet.
        return requestWallet == null ? WalletType.NOT_DEFINED : requestWallet.type;
    }

    @Override
    public Object gasSelectLauncher() {
        return null;
    }

    @Override
    public Object getGasService() {
        return null;
    }

    public void setTitleText(String title) {
        setToolbarTitle(title);
    }

    /** Ends the settled session; the screen closes once the relay has answered. */
    public void endSession() {
        AWWalletConnectClient client = ((App) getApplication()).getWalletConnectClient();
        // Without a client or a session there is nothing to end, and the screen just closes.
        if (client == null || session == null) {
            finish();
            return;
        }
        // The screen closes only in the callback, after the relay has answered.
        client.disconnect(session.sessionId, () -> runOnUiThread(this::finish));
    }

    /**
     * Answers the proposal. An approval grants every chain the dapp asked for to the ticked
     * wallets; with no wallet ticked nothing is granted, which the relay hears as a rejection.
     */
    public void answerProposal(boolean approve) {
        AWWalletConnectClient client = ((App) getApplication()).getWalletConnectClient();
        if (client == null || proposal == null) {
            finish();
            return;
        }
        Map<String, Wallet.Model.Namespace.Session> namespaces = new HashMap<>();
        // A rejection, or no adapter or no check state, leaves namespaces empty, and the relay
        // hears that as a rejection.
        if (approve && walletAdapter != null && walletAdapter.checked != null) {
            List<String> addresses = new ArrayList<>();
            // checked is indexed in step with the adapter's items, so it needs at least getCount()
            // entries.
            for (int i = 0; i < walletAdapter.getCount(); i++) {
                if (walletAdapter.checked[i]) {
                    addresses.add(walletAdapter.getItem(i).address);
                }
            }
            // Required namespaces overwrite optional ones under the same key. Then any optional
            // chains are merged into the required list. Example: required eip155 [eip155:1] with
            // optional eip155 [eip155:1, eip155:137] gives [eip155:1, eip155:137].
            Map<String, Wallet.Model.Namespace.Proposal> asked = new HashMap<>(proposal.optionalNamespaces);
            asked.putAll(proposal.requiredNamespaces);
            for (Map.Entry<String, Wallet.Model.Namespace.Proposal> entry : asked.entrySet()) {
                List<String> chains = entry.getValue().chains == null ? new ArrayList<>() : new ArrayList<>(entry.getValue().chains);
                Wallet.Model.Namespace.Proposal optional = proposal.optionalNamespaces.get(entry.getKey());
                if (optional != null && optional.chains != null) {
                    for (String chain : optional.chains) {
                        if (!chains.contains(chain)) {
                            chains.add(chain);
                        }
                    }
                }
                // Each chain is paired with each ticked address as chain:address. For example, two
                // chains and two wallets give four accounts such as eip155:1:0xabc.
                List<String> accounts = new ArrayList<>();
                for (String chain : chains) {
                    for (String address : addresses) {
                        accounts.add(chain + ":" + address);
                    }
                }
                // A namespace with no accounts, because no wallet was ticked or no chains were
                // asked for, is left out. Methods and events come from the entry, which is the
                // required one when the key is in both maps.
                if (!accounts.isEmpty()) {
                    namespaces.put(entry.getKey(), new Wallet.Model.Namespace.Session(chains, accounts, entry.getValue().methods, entry.getValue().events));
                }
            }
        }
        // Both outcomes just close the screen on the UI thread; the rejection reason is not shown.
        AWWalletConnectClient.completeProposal(client, new SessionProposalResult(proposal, namespaces), new AWWalletConnectClient.WalletConnectV2Callback() {
            @Override
            public void onSessionProposalApproved(SessionProposalResult result) {
                runOnUiThread(WalletConnectV2Activity.this::finish);
            }

            @Override
            public void onSessionProposalRejected(SessionProposalResult result, String reason) {
                runOnUiThread(WalletConnectV2Activity.this::finish);
            }
        });
    }
}
