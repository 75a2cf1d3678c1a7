package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;

import java.util.ArrayList;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.SelectionListAdapter;

/**
 * Picks the currency that fiat values are shown in. The caller sends the current code as {@code CURRENCY_STRING} and the offered currencies as {@code TRANSFER_STATE}; leaving returns the chosen code under {@code CURRENCY_STRING}.
 */
public class SelectCurrencyActivity extends BaseActivity {
    private SelectionListAdapter adapter;
    private String initialCode;

    public SelectCurrencyActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 12));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_currency);
        toolbar();
        setToolbarTitle(R.string.settings_locale_currency);

        initialCode = getIntent().getStringExtra("CURRENCY_STRING");
        ArrayList items = getIntent().getParcelableArrayListExtra("TRANSFER_STATE");
        if (items == null) {
            items = new ArrayList();
        }
        adapter = new SelectionListAdapter(items, initialCode, 0);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnSelection();
            }
        });
    }

    /** The choice is made by leaving: a changed code goes back as RESULT_OK. */
    private void returnSelection() {
        String code = adapter.selectedCode;
        if (code != null && !code.equals(initialCode)) {
            Intent result = new Intent();
            result.putExtra("CURRENCY_STRING", code);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
