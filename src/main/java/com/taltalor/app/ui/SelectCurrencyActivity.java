package com.taltalor.app.ui;

import com.evmusdt.wallet.R;

/**
 * Picks the currency that fiat values are shown in; the current and the chosen code travel as
 * {@code CURRENCY_STRING}.
 */
public class SelectCurrencyActivity extends SelectionListActivity {
    public SelectCurrencyActivity() {
        super(12, R.layout.activity_select_currency, R.string.settings_locale_currency, "CURRENCY_STRING", 0);
    }
}
