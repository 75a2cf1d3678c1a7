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
 * Picks the app's language. The caller sends the current locale as {@code LOCALE_STRING} and the offered locales as {@code TRANSFER_STATE}; leaving returns the chosen code under {@code LOCALE_STRING}.
 */
public class SelectLocaleActivity extends BaseActivity {
    private SelectionListAdapter adapter;
    private String initialCode;

    public SelectLocaleActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 13));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_locale);
        toolbar();
        setToolbarTitle(R.string.settings_locale_lang);

        initialCode = getIntent().getStringExtra("LOCALE_STRING");
        ArrayList items = getIntent().getParcelableArrayListExtra("TRANSFER_STATE");
        if (items == null) {
            items = new ArrayList();
        }
        adapter = new SelectionListAdapter(items, initialCode, 1);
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
            result.putExtra("LOCALE_STRING", code);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
