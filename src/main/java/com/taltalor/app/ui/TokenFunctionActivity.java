package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.StandardFunctionInterface;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.FunctionButtonBar;
import com.taltalor.app.widget.TokenDetailView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

import unnamed.ActivityInjectionTask;

/**
 * Runs one TokenScript function of a token.
 */
public class TokenFunctionActivity extends TokenScriptHostActivity implements StandardFunctionInterface {
    /** Request code of the screens this one starts for a result. */
    public static final int REQUEST_CODE = 1;
    /** The token ids the functions act on, from the comma-joined TID extra. */
    public List<BigInteger> idList = new ArrayList<>();
    public FunctionButtonBar functionBar;
    /** The token's name and balance, with the wallet's token list. */
    public TokenDetailView detailView;
    /** The wallet's Realm, and the watched row of this token, so changes of it are shown. */
    public Realm realm;
    public RealmResults<RealmToken> realmUpdates;

    public TokenFunctionActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 27));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransactionScreen(R.layout.activity_token_function);
        String ids = getIntent().getStringExtra("TID");
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) idList.add(new BigInteger(id.trim()));
            }
        }
        functionBar = findViewById(R.id.layoutButtons);
        detailView = findViewById(R.id.token_detail);
    }

    /** A script action was tapped: it runs on its own screen, for the same token ids. */
    @Override
    public void handleClick(String action, int actionId) {
        Intent intent = new Intent(this, FunctionActivity.class);
        intent.putExtra("wallet", viewModel.wallet);
        intent.putExtra("CHAIN_ID", viewModel.gasEstimator.chainId);
        intent.putExtra("ADDRESS", token == null ? null : token.getAddress());
        intent.putExtra("TID", getIntent().getStringExtra("TID"));
        intent.putExtra("FUNCTION", action);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /** The script's transaction as it is: straight to the confirmation sheet. */
    public void showConfirmDialog(Web3Transaction transaction) {
        confirmTransaction(transaction);
    }
}
