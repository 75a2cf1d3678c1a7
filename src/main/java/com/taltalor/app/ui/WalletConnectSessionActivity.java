package com.taltalor.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.walletconnect.WalletConnectSessionItem;

import unnamed.ActivityHostBase;
import unnamed.ClickHandler3;
import unnamed.MultiRoleCallback;
import unnamed.MultiTypeListAdapter;
import unnamed.WalletConnectSessions;
import unnamed.WalletConnectViewModel;

/**
 * The dapps connected through WalletConnect. Tapping a session opens its details; a session is
 * ended from its row; the scan button pairs a new dapp. The list is reloaded whenever the screen
 * comes back, since sessions change on the relay while it is away.
 */
public class WalletConnectSessionActivity extends ActivityHostBase {
    /** Read by callers only to make sure this class is loaded. */
    public static int initMarker = 0;

    public WalletConnectViewModel viewModel;
    public MultiTypeListAdapter sessionAdapter;
    public RecyclerView sessionList;
    public View emptyView;

    public WalletConnectSessionActivity() {
        super(16);
    }

    /** Details of one session on the session screen, found again there by its id. */
    public static Intent createIntent(Context context, WalletConnectSessionItem item) {
        Intent intent = new Intent(context, WalletConnectV2Activity.class);
        intent.putExtra("session_id", item.sessionId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_connect_session);
        toolbar();
        setToolbarTitle(R.string.title_wallet_connect);

        viewModel = new ViewModelProvider(this).get(WalletConnectViewModel.class);
        sessionList = findViewById(R.id.list);
        sessionList.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(R.id.layout_empty);
        findViewById(R.id.button_scan).setOnClickListener(new ClickHandler3(this, 14));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSessions();
    }

    public void loadSessions() {
        new MultiRoleCallback(this, 0).onSessionsLoaded(WalletConnectSessions.getSortedSessions());
    }
}
