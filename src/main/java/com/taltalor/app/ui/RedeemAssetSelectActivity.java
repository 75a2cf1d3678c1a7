/*
 * Lets the user redeem tickets from one token by choosing how many to hand over. onCreate finds
 * the token by the chain id and address in the intent, reads a ticket range parcel from the
 * intent, and builds a list over the range's ids with a quantity selector row added. The redeem
 * button or menu item reads the count from that selector, takes that many ids from the front of
 * the range and, once the view model's wallet lookup delivers a wallet, passes them to the view
 * model's redeem call. System status, progress and error live data from the view model drive the
 * status views and the error handler.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.FinishReceiver;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.widget.ProgressView;
import com.taltalor.app.widget.SystemView;
import com.taltalor.token.entity.TicketRange;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import unnamed.Deferred;
import unnamed.BaseActivity;
import unnamed.RangeItem;
import unnamed.RedeemViewModel;
import unnamed.CallbackObserver;
import unnamed.ScrollableView;
import unnamed.SortPosition;
import unnamed.TokenUpdate;
import unnamed.TokenQuantityHolder;
import unnamed.TicketRangeAdapter;
import unnamed.TicketRangeParcel;
import unnamed.ViewModelBase;
import androidx.lifecycle.ViewModelProvider;

@AndroidEntryPoint
public class RedeemAssetSelectActivity extends BaseActivity implements ScrollableView
{
    /**
     * Set once in onCreate; the token lookup, the adapter's asset definitions and the wallet
     * lookup all go through it.
     */
    RedeemViewModel viewModel;

    private FinishReceiver finishReceiver;
    private SystemView systemView;
    private ProgressView progressView;
    private Token token;
    /**
     * Read again in redeemSelected, where the order of its token ids decides which tickets are
     * sent.
     */
    private TicketRangeParcel ticketRange;
    private TicketRangeAdapter ticketAdapter;
    private Button nextButton;
    private Button redeemButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this)
                .get(RedeemViewModel.class);

        // With no CHAIN_ID extra the lookup uses chain 1.
        long token1ChainId = getIntent().getLongExtra("CHAIN_ID", 1);
        String token1Address = getIntent().getStringExtra("ADDRESS");

        token = viewModel.tokenRepository.getToken(token1ChainId, token1Address);

        // onCreate and redeemSelected both read this parcel's range without a null check, so the
        // launching intent must carry ticket_range.
        ticketRange = (TicketRangeParcel)getIntent().getParcelableExtra("ticket_range");

        setContentView(R.layout.activity_redeem_asset);
        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(v -> showRedeemStep());

        redeemButton = findViewById(R.id.button_redeem);
        redeemButton.setOnClickListener(v -> redeemSelected());

        initToolbar();

        setToolbarTitle(getString(R.string.empty));

        systemView = findViewById(R.id.system_view);
        systemView.setup();

        progressView = findViewById(R.id.progress_view);
        progressView.setup();

        viewModel.systemStatus.observe(this, systemView::onSystemStatus);
        // progress and error are read through the class rather than this view model, and observing
        // with this activity as owner ends the observation when it is destroyed.
        ViewModelBase.progress.observe(this, progressView::onProgressChanged);
        ViewModelBase.error.observe(this, this::onError);

        // Unregistered in onDestroy.
        finishReceiver = new FinishReceiver(this);

        invalidateOptionsMenu();

        RecyclerView list = findViewById(R.id.listTickets);
        ticketAdapter = new TicketRangeAdapter(this, token, ticketRange.range.tokenIds, viewModel.assetDefinitionService);
        SortPosition position = new SortPosition(0L);
        // The selector row must use the view type 1298 that redeemSelected searches for; with any
        // other value no count is found and nothing is selected.
        RangeItem prItem = new RangeItem(1298, ticketAdapter.token, position, 5);
        ticketAdapter.items.insertSorted(prItem, true);

        // The screen opens straight on the redeem step: next hidden, redeem shown.
        nextButton.setVisibility(View.GONE);
        redeemButton.setVisibility(View.VISIBLE);

        invalidateOptionsMenu();

        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(ticketAdapter.adapter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (finishReceiver != null) finishReceiver.unregister();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every item, handled or not, is also passed to super, and true is returned.
        if (item.getItemId() == R.id.action_next)
        {
            // Switch to the redeem step
            showRedeemStep();
        }
        else if (item.getItemId() == R.id.action_redeem)
        {
            // Redeem the selected tickets
            redeemSelected();
        }
        else if (item.getItemId() == android.R.id.home)
        {
            // dismiss this entire process
            finish();
        }

        super.onOptionsItemSelected(item);
        return true;
    }

    private void showRedeemStep()
    {
        // Empties the adapter's tickets, then detaches and reattaches the adapter so the list
        // rebinds every row.
        ticketAdapter.setTickets(new ArrayList<>());
        invalidateOptionsMenu();
        RecyclerView list = findViewById(R.id.listTickets);
        list.setAdapter(null);
        list.setAdapter(ticketAdapter.adapter);
        nextButton.setVisibility(View.GONE);
        redeemButton.setVisibility(View.VISIBLE);
    }

    private void redeemSelected()
    {
        // Stays 0 when no selector row is found, which gives an empty selection.
        int ticketCount = 0;

        List<BigInteger> ticketIds = ticketRange.range.tokenIds;
        for (int i = 0; i < ticketAdapter.items.size(); i++)
        {
            TokenUpdate item = ticketAdapter.items.getItem(i);
            // view type of the ticket count selector
            if (item.viewType == 1298)
            {
                ticketCount = ((TokenQuantityHolder)item.holder).ticketCount;
                break;
            }
        }

        // Clamps to the range size: a count of 7 over 5 ids takes 5.
        if (ticketCount > ticketIds.size()) ticketCount = ticketIds.size();

        List<BigInteger> selectedIds = new ArrayList<>();

        // Takes ids from the front in range order: a count of 2 over [a, b, c] gives [a, b].
        for (int i = 0; i < ticketCount; i++)
        {
            selectedIds.add(ticketIds.get(i));
        }

        TicketRange sendRange = new TicketRange(selectedIds, ticketAdapter.token.getAddress(), false);

        // Locals keep the view model and token fixed for the callback, which runs once the wallet
        // lookup answers.
        RedeemViewModel model = viewModel;
        Token redeemToken = token;
        Deferred walletResult = model.walletSource.find();
        // A found wallet goes to redeem with the chosen range and token; a failure goes to the
        // view model's onError.
        CallbackObserver observer = new CallbackObserver<Object>(1,
                wallet -> model.redeem(this, sendRange, redeemToken, wallet),
                model::onError);
        walletResult.subscribe(observer);
        observer.release();
    }

    /** Shows a message the redeem flow posts to the screen; an empty one shows nothing. */
    public void handleResult(String message)
    {
        if (!TextUtils.isEmpty(message)) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTokenSelected(Token token, List<BigInteger> tokenIds)
    {

    }
}
