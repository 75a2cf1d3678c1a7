package com.taltalor.app.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.widget.FunctionButtonBar;
import com.taltalor.app.widget.InputFiatView;

import javax.inject.Inject;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.ClickHandler3;
import unnamed.FiatInputListener;
import unnamed.LocaleHolder;
import unnamed.PriceAlert;
import unnamed.TokenInfoViewModel;

/**
 * Sets a price alert for a token; the alert goes back to the caller as EXTRA_PRICE_ALERT.
 */
public class SetPriceAlertActivity extends BaseActivity implements FiatInputListener {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int DEFAULT_MODE = 0;

    @Inject
    public LocaleHolder localeHolder;
    /** The alert being set; its value follows the price typed in. */
    public PriceAlert priceAlert;
    /** Its primary button is enabled only while the typed price is above zero. */
    public FunctionButtonBar functionBar;
    /** Reads the token and its ticker, so the typed value can also be shown in the currency. */
    public TokenInfoViewModel viewModel;
    /** The token the alert watches, from the CHAIN_ID and ADDRESS extras. */
    public Token token;
    /** The price typed in; the value in the alert currency is shown beneath it. */
    public InputFiatView amountInput;

    public SetPriceAlertActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 17));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_price_alert);
        toolbar();
        functionBar = findViewById(R.id.layoutButtons);
        viewModel = new ViewModelProvider(this).get(TokenInfoViewModel.class);
        long chainId = getIntent().getLongExtra("CHAIN_ID", 1L);
        String address = getIntent().getStringExtra("ADDRESS");
        token = viewModel.tokensService.getToken(chainId, address);
        priceAlert = new PriceAlert(token != null ? token.tokenInfo.name : "", address, chainId,
                LocaleHolder.currencyCode, "0");
        amountInput = findViewById(R.id.input_price);
        amountInput.listener = this;
        functionBar.setPrimaryButtonText(R.string.action_save);
        functionBar.setPrimaryButtonEnabled(false);
        functionBar.setPrimaryButtonClickListener(new ClickHandler3(this, 4));
    }
}
