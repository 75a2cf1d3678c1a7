package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.widget.InputAddress;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.ActivityInjector2;
import unnamed.AddTokenDialogAction;
import unnamed.AddTokenModel;
import unnamed.AddTokenResultHandler;
import unnamed.BaseActivity;
import unnamed.DelegatingTextWatcher;
import unnamed.TaskCallback2;
import unnamed.TokenAdapter;
import unnamed.WalletAlertDialog;

/**
 * Finds a token contract on every network from its address and adds the chosen match to the
 * wallet. Opened with the address under "ADDRESS", "CONTRACT_ADDRESS" or "QR_SCAN_CODE"; on
 * success it returns RESULT_OK with the added contract under "com.stormbird.wallet.ADDED".
 */
public class AddTokenActivity extends BaseActivity {
    /**
     * Pulls an address out of pasted text such as a payment link: group 1 is the "0x" and group 2
     * the forty hex digits.
     */
    public final Pattern addressPattern = Pattern.compile("(0x)([0-9a-fA-F]{40})");

    public AddTokenModel viewModel;
    public TokenAdapter adapter;
    public InputAddress inputAddressView;
    public TextView counterText;
    public View progressView;
    public WalletAlertDialog dialog;

    /** The latest token found per chain id. */
    public final Map<Long, Token> tokenMap = new HashMap<>();
    /** Chains on which a contract was found during the current scan. */
    public final Set<Long> foundTokens = new HashSet<>();
    public String lastAddress;
    public boolean addressPrefilled;
    public boolean knownToken;
    /** Set when the next token that arrives should start ticked. */
    public boolean enableNextToken;

    public AddTokenActivity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 3));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_token);
        setupToolbar();
        setToolbarTitle(R.string.add_token);

        viewModel = new ViewModelProvider(this).get(AddTokenModel.class);

        progressView = findViewById(R.id.layout_progress);
        counterText = findViewById(R.id.text_scan_count);
        inputAddressView = findViewById(R.id.input_address);
        inputAddressView.addTextChangedListener(new DelegatingTextWatcher(this, 0));

        adapter = new TokenAdapter(viewModel.tokensService, viewModel.realmStore, viewModel.assetDefinitionService);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        findViewById(R.id.button_save).setOnClickListener(v -> onSave());

        viewModel.error.observe(this, new AddTokenResultHandler(this, 1)::C);
        viewModel.switchNetwork.observe(this, new AddTokenResultHandler(this, 2)::C);
        viewModel.scanCount.observe(this, new AddTokenResultHandler(this, 3)::C);
        viewModel.onToken.observe(this, new AddTokenResultHandler(this, 4)::C);
        viewModel.allTokens.observe(this, new AddTokenResultHandler(this, 5)::C);

        String address = getIntent().getStringExtra("ADDRESS");
        if (address == null) address = getIntent().getStringExtra("CONTRACT_ADDRESS");
        if (address == null) address = getIntent().getStringExtra("QR_SCAN_CODE");
        // The address is filled in once the wallet has loaded, which starts the scan.
        viewModel.wallet.observe(this, new TaskCallback2(0, this, address));
        viewModel.prepare();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Adds the ticked tokens; the result arrives at {@link AddTokenResultHandler} kinds 0 and 1.
     */
    private void onSave() {
        if (adapter.getSelectedItems().isEmpty()) {
            Toast.makeText(this, R.string.no_token_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress(Boolean.TRUE);
        viewModel.saveTokens(adapter.getSelectedItems(), new AddTokenResultHandler(this, 1), new AddTokenResultHandler(this, 0));
    }

    public void showProgress(Boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            counterText.setText("");
        }
    }

    public void showErrorMessage(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.title_dialog_error);
        dialog.setIconResource(R.drawable.ic_error);
        dialog.setSubText(TextUtils.isEmpty(message) ? getString(R.string.error_add_token) : message);
        dialog.setButton1Text(R.string.dialog_ok);
        dialog.setButton1Listener(new AddTokenDialogAction(this, 2));
        dialog.show();
    }

    /**
     * Clears the last scan so the same address can be looked up again.
     */
    public void rescan() {
        String current = inputAddressView.getInputText();
        lastAddress = null;
        inputAddressView.setAddress(current);
    }
}
