package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActionDialog;
import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

/**
 * Runs a token's TokenScript view in a web view.
 */
public class TokenScriptJsActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int DEFAULT_MODE = 0;
    /** The error shown when a script call fails; its button closes it. */
    public ActionDialog errorDialog;
    /** The information shown over the script view; closed only while showing. */
    public ActionDialog infoDialog;

    public TokenScriptJsActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 29));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_script_js);
        toolbar();
    }
}
