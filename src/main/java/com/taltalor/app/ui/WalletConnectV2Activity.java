package com.taltalor.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.walletconnect.WalletConnectV2SessionItem;
import com.taltalor.app.walletconnect.AWWalletConnectClient;
import com.taltalor.app.widget.FunctionButtonBar;
import com.walletconnect.web3.wallet.client.Wallet;
import com.walletconnect.web3.wallet.client.Web3Wallet;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHostBase;
import unnamed.CallbackObserver;
import unnamed.ChainListProvider;
import unnamed.Consumer3;
import unnamed.LazyHolder;
import unnamed.SessionProposalResult;
import unnamed.SessionViewModel;
import unnamed.WalletConnectSessionObserver;
import unnamed.WalletSessionAdapter;

/**
 * A WalletConnect session or session proposal, with end, approve and reject.
 */
public class WalletConnectV2Activity extends ActivityHostBase {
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
        String sessionId = getIntent().getStringExtra("session_id");
        if (sessionId != null) {
            try {
                Wallet.Model.Session settled = Web3Wallet.INSTANCE.getActiveSessionByTopic(sessionId);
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
        if (client != null && proposalTopic != null && client.proposals.containsKey(proposalTopic)) {
            proposal = client.proposals.get(proposalTopic);
            session = new WalletConnectV2SessionItem(proposal);
        } else if (client != null && getIntent().getStringExtra("url") != null) {
            client.pair(getIntent().getStringExtra("url"));
        }
        viewModel = new ViewModelProvider(this).get(SessionViewModel.class);
        // The stored wallets are looked up for the account list; the wallet in use then shows
        // the session.
        new WalletConnectSessionObserver(this, 1).onChanged(new com.taltalor.app.entity.Wallet[0]);
        viewModel.defaultWallet.observe(this, new WalletConnectSessionObserver(this, 0));
        viewModel.walletRepository.getDefaultWallet().subscribeOn(LazyHolder.LAZY_TWO)
                .subscribe(new CallbackObserver(1, (Consumer3<Object>) wallet -> viewModel.defaultWallet.postValue((com.taltalor.app.entity.Wallet) wallet),
                        (Consumer3<Object>) error -> viewModel.onError((Throwable) error)));
    }

    /**
     * Shows a proposal on a screen that shows nothing yet; false when it already shows a session
     * or another proposal.
     */
    public boolean showProposal(Wallet.Model.SessionProposal proposal) {
        if (session != null || isFinishing()) {
            return false;
        }
        this.proposal = proposal;
        session = new WalletConnectV2SessionItem(proposal);
        com.taltalor.app.entity.Wallet wallet = viewModel.defaultWallet.getValue();
        if (wallet != null) {
            new WalletConnectSessionObserver(this, 0).onChanged(wallet);
        }
        return true;
    }

    public void setTitleText(String title) {
        setToolbarTitle(title);
    }

    /** Ends the settled session; the screen closes once the relay has answered. */
    public void endSession() {
        AWWalletConnectClient client = ((App) getApplication()).getWalletConnectClient();
        if (client == null || session == null) {
            finish();
            return;
        }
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
        if (approve && walletAdapter != null && walletAdapter.checked != null) {
            List<String> addresses = new ArrayList<>();
            for (int i = 0; i < walletAdapter.getCount(); i++) {
                if (walletAdapter.checked[i]) {
                    addresses.add(walletAdapter.getItem(i).address);
                }
            }
            Map<String, Wallet.Model.Namespace.Proposal> asked = new HashMap<>(proposal.optionalNamespaces);
            asked.putAll(proposal.requiredNamespaces);
            for (Map.Entry<String, Wallet.Model.Namespace.Proposal> entry : asked.entrySet()) {
                List<String> chains = entry.getValue().chains == null ? new ArrayList<>() : entry.getValue().chains;
                List<String> accounts = new ArrayList<>();
                for (String chain : chains) {
                    for (String address : addresses) {
                        accounts.add(chain + ":" + address);
                    }
                }
                if (!accounts.isEmpty()) {
                    namespaces.put(entry.getKey(), new Wallet.Model.Namespace.Session(chains, accounts, entry.getValue().methods, entry.getValue().events));
                }
            }
        }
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
