package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;
import com.taltalor.app.widget.FunctionButtonBar;

import javax.inject.Inject;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.LocaleHolder;
import unnamed.PriceAlert;

/**
 * Sets a price alert for a token; the alert goes back to the caller as EXTRA_PRICE_ALERT.
 */
public class SetPriceAlertActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int DEFAULT_MODE = 0;

    @Inject
    public LocaleHolder localeHolder;
    /** The alert being set; its value follows the price typed in. */
    public PriceAlert priceAlert;
    /** Its primary button is enabled only while the typed price is above zero. */
    public FunctionButtonBar functionBar;

    public SetPriceAlertActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 17));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_price_alert);
        toolbar();
        functionBar = findViewById(R.id.layoutButtons);
    }
}
