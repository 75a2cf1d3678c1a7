package com.taltalor.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjector2;
import unnamed.BaseActivity;
import unnamed.TransitionHub;

/**
 * Answers a signing request another app sends through a deep link. The link's "redirect"
 * parameter is where the result goes: {@link #handleResult} opens it with the result appended.
 */
public class ApiV1Activity extends BaseActivity {
    /** Read by the callbacks only to load this class. */
    public static int REQUEST_CODE = 0;

    public TransitionHub transitionHub;

    private Uri request;

    public ApiV1Activity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_v1);
        setupToolbar();
        setToolbarTitle(R.string.title_api_request);
        transitionHub = new ViewModelProvider(this).get(TransitionHub.class);
        request = getIntent().getData();
        if (request == null) {
            finish();
        }
    }

    /**
     * Sends the signed result back to the requesting app and closes.
     */
    public void handleResult(String result) {
        String redirect = request != null ? request.getQueryParameter("redirect") : null;
        if (!TextUtils.isEmpty(redirect)) {
            Uri back = Uri.parse(redirect).buildUpon().appendQueryParameter("result", result).build();
            startActivity(new Intent(Intent.ACTION_VIEW, back));
        }
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }
}
