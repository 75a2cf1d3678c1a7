package com.taltalor.app.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;

import unnamed.ActivityHostBase;
import unnamed.CallbackObserver;
import unnamed.ThrowingConsumer;
import unnamed.Deferred;
import unnamed.LazyHolder;
import unnamed.TimberLog;
import unnamed.UiSchedulers;
import unnamed.WalletActionsViewModel;
import unnamed.WalletRepository;

/**
 * Gives the current wallet a name, or the wallet handed over as {@code wallet}. The name is
 * stored with the wallet, so the home header and the wallet list show it from then on.
 */
public class NameThisWalletActivity extends ActivityHostBase {
    public WalletActionsViewModel viewModel;
    public Wallet wallet;
    public EditText nameInput;

    public NameThisWalletActivity() {
        super(6);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_this_wallet);
        toolbar();
        setToolbarTitle(R.string.lbl_setting_name_wallet);
        viewModel = new ViewModelProvider(this).get(WalletActionsViewModel.class);
        nameInput = findViewById(R.id.wallet_name_input);
        findViewById(R.id.wallet_name_save).setOnClickListener(v -> saveName());

        // The stored wallet is read first, so its current name can be edited.
        Wallet given = getIntent().getParcelableExtra("wallet");
        run(given != null ? repository().resolveName(given) : repository().getDefaultWallet(), found -> {
            wallet = (Wallet) found;
            nameInput.setText(wallet.name);
        });
    }

    /** Stores the typed name (an empty one clears it) and closes the screen once it is kept. */
    public void saveName() {
        if (wallet == null) {
            return;
        }
        wallet.name = nameInput.getText().toString().trim();
        run(repository().updateWallet(wallet), saved -> finish());
    }

    private WalletRepository repository() {
        return (WalletRepository) viewModel.services.repository;
    }

    private void run(Deferred<Wallet> task, ThrowingConsumer<Object> onDone) {
        task.subscribeOn(LazyHolder.background).observeOn(UiSchedulers.mainThread())
                .subscribe(new CallbackObserver(1, onDone, (ThrowingConsumer<Throwable>) TimberLog::logError));
    }
}
