package com.taltalor.app.ui;

import com.evmusdt.wallet.R;

/**
 * Picks the app's language; the current and the chosen locale travel as {@code LOCALE_STRING}.
 */
public class SelectLocaleActivity extends SelectionListActivity {
    public SelectLocaleActivity() {
        super(13, R.layout.activity_select_locale, R.string.settings_locale_lang, "LOCALE_STRING", 1);
    }
}
