package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.viewmodel.TokenAlertsViewModel;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.token.entity.TicketRange;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import unnamed.ActivityInjectionTask;
import unnamed.NftInfoFragment;
import unnamed.PriceAlert;
import unnamed.TicketRangeParcel;
import unnamed.TokenInfoFragment;
import unnamed.TokenRowHolder;

/**
 * Detail of one token with its TokenScript actions.
 */
public class TokenDetailActivity extends TokenScriptHostActivity {
    /** Loads and stores this token's price alerts. */
    public TokenAlertsViewModel alertsViewModel;
    /** Read by the listeners only to make sure this class is loaded. */
    public static int classInitMarker = 0;

    public TokenDetailActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 26));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransactionScreen(R.layout.activity_token_detail);
        if (token != null) {
            setToolbarTitle(token.tokenInfo.name);
            // The token's script, if the store has one, is fetched and read for its actions.
            viewModel.reloadToken(token);
        }
        // The token's price alerts are listed here; a new one comes back from the alert screen.
        alertsViewModel = new ViewModelProvider(this).get(TokenAlertsViewModel.class);
        TextView alertList = findViewById(R.id.text_price_alerts);
        alertsViewModel.alerts.observe(this, alerts -> {
            StringBuilder text = new StringBuilder();
            for (Object alert : (List) alerts) {
                text.append(((PriceAlert) alert).currency).append(' ').append(((PriceAlert) alert).value).append('\n');
            }
            alertList.setText(text.toString().trim());
        });
        if (token != null) {
            alertsViewModel.fetchStoredAlerts(token);
        }
        ActivityResultLauncher<Intent> alertLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        alertsViewModel.saveAlert((PriceAlert) result.getData().getSerializableExtra("EXTRA_PRICE_ALERT"));
                    }
                });
        findViewById(R.id.button_set_alert).setOnClickListener(v ->
                alertLauncher.launch(new Intent(this, SetPriceAlertActivity.class).putExtras(getIntent())));
        // The ids an NFT holding (or ticket token) holds are its tickets: redeem picks from all of them.
        if (token != null && token.isNonFungible()) {
            List<BigInteger> held = new ArrayList<>(token.hasArrayBalance() ? token.getArrayBalance() : token.getTokenAssets().keySet());
            held.removeIf(id -> token.getAssetForToken(id) != null && token.getAssetForToken(id).getBalance().signum() == 0);
            TicketRangeParcel tickets = new TicketRangeParcel(new TicketRange(held, token.getAddress(), false));
            View redeem = findViewById(R.id.button_redeem);
            redeem.setVisibility(View.VISIBLE);
            redeem.setOnClickListener(v -> startActivity(new Intent(this, RedeemAssetSelectActivity.class)
                    .putExtras(getIntent()).putExtra("ticket_range", tickets)));
            // Each id held is a range of its own, in id order; a tap opens its functions.
            LinearLayout ranges = findViewById(R.id.ticket_ranges);
            for (BigInteger id : new TreeSet<>(held)) {
                TokenRowHolder row = new TokenRowHolder(ranges, token, null);
                row.onBind(new TicketRange(id, token.getAddress()), null);
                ranges.addView(row.itemView);
            }
        }
        // The info tab reads the token from the same CHAIN_ID and ADDRESS extras; an NFT's shows its items.
        if (savedInstanceState == null) {
            Fragment info = token != null && token.isNonFungible() ? new NftInfoFragment() : new TokenInfoFragment();
            info.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, info).commit();
        }
    }

    /** A transaction the token's script asked for goes to the confirmation sheet. */
    public void handleTransaction(Web3Transaction transaction) {
        confirmTransaction(transaction);
    }
}
