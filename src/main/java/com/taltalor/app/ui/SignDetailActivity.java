/*
 * Shows a vertical list screen titled for signed transactions, reading a parcelable list of
 * SignInstance items from the launching intent under "TRANSFER_STATE" and setting up the
 * RecyclerView with a linear layout and a MultiViewAdapter only when that list is present.
 */
package com.taltalor.app.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.MultiViewAdapter;
import unnamed.SignInstance;

/**
 * Activity for displaying signed transaction details.
 */
@AndroidEntryPoint
public class SignDetailActivity extends BaseActivity
{
    private RecyclerView recyclerView;
    /**
     * Holds the list exactly as read from the intent extra, or null when the extra was absent.
     */
    public ArrayList<SignInstance> transferStates;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_list_activity);
        setupToolbar();
        setToolbarTitle(getString(R.string.signed_transactions));
        transferStates = getIntent().getParcelableArrayListExtra("TRANSFER_STATE");
        // With no extra the RecyclerView keeps neither layout manager nor adapter, so the screen
        // shows an empty list.
        if (transferStates != null)
        {
            recyclerView = findViewById(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            MultiViewAdapter adapter = new MultiViewAdapter(this);
            recyclerView.setAdapter(adapter);
        }
    }
}
