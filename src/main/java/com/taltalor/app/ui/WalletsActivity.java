package com.taltalor.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.widget.SystemView;

import unnamed.ActivityHolder;
import unnamed.BackgroundSchedulers;
import unnamed.BaseActivity;
import unnamed.ChainCleanerBase;
import unnamed.ClickHandler3;
import unnamed.Deferred;
import unnamed.SplashViewModelTask;
import unnamed.TokenStore;
import unnamed.UiSchedulers;
import unnamed.WalletAlertDialog;
import unnamed.WalletSyncViewModel;
import unnamed.WalletsAdapter;
import unnamed.WalletsListener;

/**
 * The user's wallets, grouped as the list listener lays them out (HD, hardware, legacy, watch).
 * Tapping a wallet makes it the current one and returns to the home screen; a wallet that was
 * just created here (Add) opens its actions screen first.
 */
public class WalletsActivity extends BaseActivity implements View.OnClickListener, WalletsAdapter.OnWalletClick {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int STATE = 0;

    public WalletSyncViewModel viewModel;
    public WalletsAdapter adapter;
    public SystemView systemView;
    public TokenStore preferences;
    public ActivityResultLauncher<Intent> walletActionsLauncher;
    /** Open confirmation, dismissed by its button. */
    public Dialog dialog;
    public Wallet lastWallet;
    public boolean walletChanged;
    private ChainCleanerBase chainCleaner;
    private RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallets);
        toolbar();
        setToolbarTitle(R.string.title_manage_wallets);

        preferences = new TokenStore(this);
        walletActionsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> new WalletsListener(this, 0).openHome(result));

        systemView = findViewById(R.id.system_view);
        systemView.setup();
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalletsAdapter(this, this);
        list.setAdapter(adapter);
        systemView.recyclerView = list;

        viewModel = new ViewModelProvider(this).get(WalletSyncViewModel.class);
        viewModel.wallets.observe(this, wallets -> new WalletsListener(this, 6).dispatch(wallets));
        viewModel.defaultWallet.observe(this, wallet -> {
            new WalletsListener(this, 0).accept(wallet);
            new WalletsListener(this, 7).dispatch(wallet);
        });
        viewModel.error.observe(this, error -> new WalletsListener(this, 5).dispatch(error));
        new WalletsListener(this, 0).subscribe();
    }

    /** The error box's retry button loads the wallets again. */
    @Override
    public void onClick(View view) {
        systemView.hide();
        new WalletsListener(this, 0).subscribe();
    }

    @Override
    public void onWalletClicked(Wallet wallet) {
        new WalletsListener(this, 9).dispatch(wallet);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallets, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            WalletAlertDialog confirmation = new WalletAlertDialog(this);
            confirmation.setTitle(R.string.lbl_button_create);
            confirmation.setButton1(R.string.action_continue, v -> createWallet());
            confirmation.setButton2(R.string.action_cancel, new ClickHandler3(new ActivityHolder(this), 17));
            dialog = confirmation;
            confirmation.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the new wallet off the main thread while the confirmation shows its progress and can't
     * be cancelled; the wallet then opens its actions (kind 8), a failure is shown (kind 10).
     */
    private void createWallet() {
        dialog.setCancelable(false);
        ((WalletAlertDialog) dialog).showProgress();
        Deferred.fromCallable(() -> SplashViewModelTask.newWallet(viewModel.authenticator, viewModel.walletRepository, this))
                .subscribeOn(BackgroundSchedulers.io).observeOn(UiSchedulers.mainThread())
                .subscribe(wallet -> new WalletsListener(this, 8).dispatch(wallet),
                        error -> new WalletsListener(this, 10).dispatch(new ErrorEnvelope(error.getMessage())));
    }

    public ChainCleanerBase getChainCleaner() {
        return chainCleaner;
    }

    /** Makes the wallet the one the app works with. */
    public void selectWallet(Wallet wallet) {
        preferences.setCurrentWalletAddress(wallet.address);
        adapter.defaultWallet = wallet;
        adapter.notifyDataSetChanged();
    }

    /** The list shows once it has rows; until then the state view stays over it. */
    public void refreshView() {
        boolean empty = adapter.getItemCount() == 0;
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            systemView.hide();
        }
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
