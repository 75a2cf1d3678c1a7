package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import javax.inject.Inject;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.LocaleHolder;

/**
 * Sets a price alert for a token; the alert goes back to the caller as EXTRA_PRICE_ALERT.
 */
public class SetPriceAlertActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int DEFAULT_MODE = 0;

    @Inject
    public LocaleHolder localeHolder;

    public SetPriceAlertActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 17));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_price_alert);
        toolbar();
    }
}
