package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.StandardFunctionInterface;
import com.taltalor.app.entity.tokenscript.TokenscriptFunction;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.FunctionButtonBar;
import com.taltalor.app.widget.TokenDetailView;
import com.taltalor.token.entity.Attribute;
import com.taltalor.token.entity.TransactionResult;
import com.taltalor.token.tools.TokenDefinition;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.ActivityInjectionTask;
import unnamed.AppComponent;
import unnamed.CallbackObserver;
import unnamed.ThrowingConsumer;
import unnamed.Deferred;
import unnamed.LazyHolder;
import unnamed.TimberLog;
import unnamed.TaskCallable2;
import unnamed.TokenFunctionListener;
import unnamed.TokenInfoFragment;
import unnamed.UiSchedulers;
import unnamed.WalletRepository;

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
        if (token != null) {
            setToolbarTitle(token.getFullName());
            showFunctions();
        }
        // The token's info for these ids, with the script's view of them where the script has one.
        if (savedInstanceState == null && token != null) {
            TokenInfoFragment info = new TokenInfoFragment();
            info.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, info).commit();
        }
    }

    /** A function sent its transaction: what the chain now holds is read again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            showFunctions();
        }
    }

    /**
     * The wallet (the one in use unless one is given) and the token's script are looked up, the
     * script's attributes read for the ids from the chain; the functions are then offered.
     */
    public void showFunctions() {
        AppComponent component = (AppComponent) ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
        WalletRepository wallets = new WalletRepository(component.accountStore.get());
        Deferred.fromCallable(() -> {
            if (viewModel.wallet == null) viewModel.wallet = wallets.getDefaultWallet().blockingGet();
            AssetDefinitionService service = viewModel.assetDefinitionService;
            service.fetchTokenData(token).blockingGet();
            TokenDefinition definition = service.getDefinition(token);
            StringBuilder text = new StringBuilder();
            if (definition != null) {
                new TaskCallable2(service, definition, token, 0).call();
                for (Attribute attribute : definition.attributes.values()) {
                    for (BigInteger id : idList) {
                        text.append(attribute.name).append(" #").append(id).append(": ").append(TokenscriptFunction.readAttributeResult(null,
                                attribute, new TransactionResult(token.tokenInfo.chainId, token.getAddress(), id, attribute.name), token.getWallet()).text).append('\n');
                    }
                }
            }
            return text.toString().trim();
        }).subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread()).subscribe(new CallbackObserver(1,
                (ThrowingConsumer<Object>) text -> {
                    ((TextView) findViewById(R.id.text_attributes)).setText((String) text);
                    new TokenFunctionListener(this, 3).onResult(viewModel.wallet);
                }, (ThrowingConsumer<Throwable>) TimberLog::logError));
    }

    /**
     * A function was tapped: the token's own Transfer opens the ticket transfer and its Sell the
     * sale, a script action runs on its own screen, each for the same token ids.
     */
    @Override
    public void handleClick(String action, int actionId) {
        Intent intent = new Intent(this, actionId == R.string.action_transfer ? TransferTicketDetailActivity.class
                : actionId == R.string.action_sell ? SellDetailActivity.class : FunctionActivity.class);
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
