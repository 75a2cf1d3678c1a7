/*
 * Reads six form fields and checks them all in one pass, so every faulty field shows its error at
 * the same time. Only when every check passes does it return the trimmed values to the caller and
 * close; otherwise the screen stays open with the errors set.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjector2;
import unnamed.BaseActivity;

/**
 * Form for a network the built-in list lacks: name, https RPC URL, chain id, currency symbol,
 * explorer URL and a testnet flag. A complete form returns RESULT_OK with the values under
 * "name", "rpc_url", "chain_id" (long), "symbol", "explorer_url" and "is_testnet".
 */
public class AddCustomRPCNetworkActivity extends BaseActivity {
    private EditText nameInput;
    private EditText rpcInput;
    private EditText chainIdInput;
    private EditText symbolInput;
    private EditText explorerInput;
    private CheckBox testnetCheck;

    /**
     * Listeners added in the constructor run once the activity's context becomes available.
     */
    public AddCustomRPCNetworkActivity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_rpc_network);
        setupToolbar();
        setToolbarTitle(R.string.title_activity_add_custom_rpc_network);
        nameInput = findViewById(R.id.input_network_name);
        rpcInput = findViewById(R.id.input_network_rpc_url);
        chainIdInput = findViewById(R.id.input_network_chain_id);
        symbolInput = findViewById(R.id.input_network_symbol);
        explorerInput = findViewById(R.id.input_network_explorer_url);
        testnetCheck = findViewById(R.id.checkbox_testnet);
        findViewById(R.id.button_save).setOnClickListener(v -> save());
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        String rpcUrl = rpcInput.getText().toString().trim();
        String chainIdText = chainIdInput.getText().toString().trim();
        String symbol = symbolInput.getText().toString().trim();
        boolean valid = true;
        if (TextUtils.isEmpty(name)) {
            nameInput.setError(getString(R.string.error_field_required));
            valid = false;
        }
        if (!rpcUrl.startsWith("https://")) {
            rpcInput.setError(getString(R.string.error_invalid_url));
            valid = false;
        }
        // Starts at 0, so text that does not parse, such as "abc" or an empty field, fails the
        // chainId <= 0 check below and gets its error there; "-5" parses but is rejected the same
        // way.
        long chainId = 0;
        try {
            chainId = Long.parseLong(chainIdText);
        } catch (NumberFormatException e) {
            valid = false;
        }
        if (chainId <= 0) {
            chainIdInput.setError(getString(R.string.error_invalid_chain_id));
            valid = false;
        }
        if (TextUtils.isEmpty(symbol)) {
            symbolInput.setError(getString(R.string.error_field_required));
            valid = false;
        }
        if (!valid) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("name", name);
        result.putExtra("rpc_url", rpcUrl);
        result.putExtra("chain_id", chainId);
        result.putExtra("symbol", symbol);
        // The explorer URL is optional and not checked, so it may be passed back as an empty
        // string.
        result.putExtra("explorer_url", explorerInput.getText().toString().trim());
        result.putExtra("is_testnet", testnetCheck.isChecked());
        // The result is set before finish so the caller receives RESULT_OK with these extras.
        setResult(RESULT_OK, result);
        finish();
    }
}
