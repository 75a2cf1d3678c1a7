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
 * A settings list with one choice. The caller sends the current code under the screen's code extra
 * and the offered items as {@code TRANSFER_STATE}; leaving returns a changed code under the same
 * extra.
 */
public abstract class SelectionListActivity extends BaseActivity {
    private final int layout;
    private final int title;
    private final String codeExtra;
    private final int adapterKind;
    private SelectionListAdapter adapter;
    private String initialCode;

    protected SelectionListActivity(int injectorKind, int layout, int title, String codeExtra, int adapterKind) {
        this.layout = layout;
        this.title = title;
        this.codeExtra = codeExtra;
        this.adapterKind = adapterKind;
        addOnContextAvailableListener(new ActivityInjectionTask(this, injectorKind));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        toolbar();
        setToolbarTitle(title);

        initialCode = getIntent().getStringExtra(codeExtra);
        ArrayList items = getIntent().getParcelableArrayListExtra("TRANSFER_STATE");
        if (items == null) {
            items = new ArrayList();
        }
        adapter = new SelectionListAdapter(items, initialCode, adapterKind);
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
            result.putExtra(codeExtra, code);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
