package com.taltalor.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.evmusdt.wallet.R;

import unnamed.BaseActivity;

/**
 * Shows one legal document in full. The splash's consent dialog opens it with
 * {@code legal_document = "user_agreement"}; it is read-only, so returning leaves the consent
 * dialog in charge of accepting.
 */
public class LegalDocumentActivity extends BaseActivity {
    public static final String EXTRA_DOCUMENT = "legal_document";
    public static final String USER_AGREEMENT = "user_agreement";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_document);
        toolbar();

        // Each document the settings list names has its title and text; an unknown name shows
        // the user agreement.
        String document = getIntent().getStringExtra(EXTRA_DOCUMENT);
        TextView text = findViewById(R.id.text_document);
        if ("privacy_policy".equals(document)) {
            setToolbarTitle(R.string.lbl_setting_privacy_policy);
            text.setText(R.string.privacy_policy_text);
        } else if ("risk_disclosure".equals(document)) {
            setToolbarTitle(R.string.lbl_setting_risk_disclosure);
            text.setText(R.string.risk_disclosure_text);
        } else if ("fee_disclosure".equals(document)) {
            setToolbarTitle(R.string.lbl_setting_fee_disclosure);
            text.setText(R.string.fee_disclosure_text);
        } else {
            setToolbarTitle(R.string.user_agreement_title);
            text.setText(R.string.user_agreement_text);
        }
    }
}
