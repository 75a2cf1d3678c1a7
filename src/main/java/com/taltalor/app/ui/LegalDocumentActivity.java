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

        // The user agreement is the only document the app holds, so an unknown name shows it too.
        String document = getIntent().getStringExtra(EXTRA_DOCUMENT);
        if (document == null || USER_AGREEMENT.equals(document)) {
            setToolbarTitle(R.string.user_agreement_title);
            TextView text = findViewById(R.id.text_document);
            text.setText(R.string.user_agreement_text);
        }
    }
}
