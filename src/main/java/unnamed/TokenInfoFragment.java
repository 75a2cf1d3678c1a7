/*
 * Builds a token's details page. It shows a balance header, a copyable contract address, a history
 * chart with five range tabs, performance and market stats rows, and a web view of the token when
 * the token's script defines a "view". onViewCreated reads chain id, address and optional ids from
 * the arguments and builds the views. It then starts a background task whose result reaches a
 * TokenMarketDataConsumer on the main thread, and fetches the token's script data. showTokenView
 * adds the script view once and ties it to the token's Realm row, and onDestroy removes that
 * listener and the view.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.ui.TokenScriptJsActivity;
import com.taltalor.app.ui.widget.entity.HistoryChart;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.web3.Web3TokenView;
import com.taltalor.app.widget.TokenInfoCategoryView;
import com.taltalor.app.widget.TokenInfoView;
import com.taltalor.token.entity.TicketRange;
import com.taltalor.token.entity.ViewType;
import com.taltalor.token.tools.TokenDefinition;
import com.evmusdt.wallet.R;
import com.google.android.material.tabs.TabLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.realm.RealmResults;

import org.json.JSONArray;

@AndroidEntryPoint
public class TokenInfoFragment extends HiltBaseFragment
{
    public TokenInfoView performance1DView;
    public TokenInfoView performance1WView;
    public TokenInfoView performance1MView;
    public TokenInfoView performance1YView;
    public TokenInfoView marketCapView;
    public TokenInfoView volumeView;
    public TokenInfoView high24hView;
    public TokenInfoView low24hView;
    public TokenInfoCategoryView performanceCategory;
    public TokenInfoCategoryView statsCategory;

    public TokenInfoView contractAddressView;
    public HistoryChart historyChart;
    public LinearLayout headerLayout;
    public LinearLayout infoLayout;
    public LinearLayout webWrapper;
    public Web3TokenView web3View;
    /** The token's stored row; each change of it redraws the script's view. */
    public RealmResults<RealmToken> realmUpdates;

    public TokenInfoViewModel viewModel;
    public Token token;

    /**
     * Built once for the class, with 5-second read, write and whole-call timeouts and no retry
     * after a connection failure.
     */
    public static final HttpClient HTTP_CONFIG;

    static
    {
        ClientBuilder builder = new ClientBuilder();
        builder.readTimeout(5L, TimeUnit.SECONDS);
        builder.writeTimeout(5L, TimeUnit.SECONDS);
        builder.callTimeout(5L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure = false;
        HTTP_CONFIG = new HttpClient(builder);
    }

    public TokenInfoFragment()
    {
        super(2);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_token_info, container, false);
    }

    @Override
    public final void onDestroy()
    {
        // realmUpdates is set only once showTokenView has run past its guards, so it may still be
        // null here.
        if (realmUpdates != null)
        {
            realmUpdates.removeAllChangeListeners();
        }
        // The script view is detached from webWrapper before destroy(), and the field is cleared
        // so that no later call reaches the destroyed view.
        if (web3View != null && web3View.getVisibility() == View.VISIBLE)
        {
            webWrapper.removeView(web3View);
            web3View.destroy();
            web3View = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is built: the view stays as inflated, and viewModel and token
        // stay null.
        if (getArguments() != null)
        {
            viewModel = (TokenInfoViewModel) new ViewModelProvider(this).get(TokenInfoViewModel.class);

            // CHAIN_ID falls back to 1 when absent. ADDRESS has no default and may be null.
            long chainId = getArguments().getLong("CHAIN_ID", 1L);
            String address = getArguments().getString("ADDRESS");

            // token is dereferenced below (tokenInfo.address and more) with no null check, so
            // getToken must find a token for this chain and address.
            token = viewModel.tokensService.getToken(chainId, address);

            TabLayout tabLayout = view.findViewById(R.id.tab_layout);
            // The five tabs are added in the order 1D, 1W, 1M, 3M, 1Y, so tab positions 0 to 4
            // match these labels.
            TabLayout.Tab tabOne = tabLayout.newTab();
            tabOne.setText("1D");
            tabLayout.addTab(tabOne);
            tabOne = tabLayout.newTab();
            tabOne.setText("1W");
            tabLayout.addTab(tabOne);
            tabOne = tabLayout.newTab();
            tabOne.setText("1M");
            tabLayout.addTab(tabOne);
            tabOne = tabLayout.newTab();
            tabOne.setText("3M");
            tabLayout.addTab(tabOne);
            tabOne = tabLayout.newTab();
            tabOne.setText("1Y");
            tabLayout.addTab(tabOne);
            tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 3));

            Context ctx = getContext();
            int tabCount = tabLayout.getTabCount();
            //set correct gap between tabs
            if (tabCount > 3)
            {
                // The tab strip is the TabLayout's first child, and its last child is the final
                // tab. With five tabs that is child index 4, which gets a 12dp right margin.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                View tabView = vg.getChildAt(tabCount - 1);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                layoutParams.rightMargin = AddressUtils.dpToPx(ctx, 12);
                tabView.requestLayout();
            }

            historyChart = view.findViewById(R.id.history_chart);
            headerLayout = view.findViewById(R.id.layout_token_header);
            infoLayout = view.findViewById(R.id.layout_token_info);
            webWrapper = view.findViewById(R.id.layout_webwrapper);

            // Each row is a labelled TokenInfoView. The four performance rows show a prefix, while
            // the stats rows do not.
            performance1DView = new TokenInfoView((ContextWrapper) getContext(), getString(R.string.performance_1_day));
            performance1DView.setHasPrefix(true);
            performance1WView = new TokenInfoView((ContextWrapper) getContext(), getString(R.string.performance_1_week));
            performance1WView.setHasPrefix(true);
            performance1MView = new TokenInfoView((ContextWrapper) getContext(), getString(R.string.performance_1_month));
            performance1MView.setHasPrefix(true);
            performance1YView = new TokenInfoView((ContextWrapper) getContext(), getString(R.string.performance_1_year));
            performance1YView.setHasPrefix(true);
            marketCapView = new TokenInfoView((ContextWrapper) getContext(), getString(R.string.stats_market_cap));
            volumeView = new TokenInfoView((ContextWrapper) getContext(), getString(R.string.stats_current_volume));
            high24hView = new TokenInfoView((ContextWrapper) getContext(), getString(R.string.market_high_24h_label));
            low24hView = new TokenInfoView((ContextWrapper) getContext(), getString(R.string.market_low_24h_label));
            contractAddressView = new TokenInfoView((ContextWrapper) getContext(), getString(R.string.contract_address));
            // The contract address row shows the token's address as a value that can be copied.
            contractAddressView.setCopyableValue(token.tokenInfo.address);

            BalanceView balanceHeader = new BalanceView((ContextWrapper) getContext(), token, viewModel.tokensService);

            headerLayout.addView(balanceHeader);
            LinearLayout contractAddrWrapper = view.findViewById(R.id.layout_contract_addr);
            contractAddrWrapper.addView(contractAddressView);

            performanceCategory = new TokenInfoCategoryView((ContextWrapper) getContext(), getString(R.string.performance));
            // Rows appear in the order they are added: the performance header with 1D, 1W, 1M and
            // 1Y, then the stats header with market cap, volume, 24h high and 24h low.
            infoLayout.addView(performanceCategory);
            infoLayout.addView(performance1DView);
            //add elements here as required
            infoLayout.addView(performance1WView);
            infoLayout.addView(performance1MView);
            infoLayout.addView(performance1YView);
            statsCategory = new TokenInfoCategoryView((ContextWrapper) getContext(), getString(R.string.stats_header));
            infoLayout.addView(statsCategory);
            infoLayout.addView(marketCapView);
            infoLayout.addView(volumeView);
            infoLayout.addView(high24hView);
            infoLayout.addView(low24hView);

            // The chart starts on the day range, matching 1D, the first tab added.
            historyChart.fetchHistory(token, ChartRange.Day);

            Token chartToken = token;
            ArrayList chartData = new ArrayList<>();
            Deferred source;
            // Tokens without chart support never reach BackgroundTask. Both branches share the
            // same chartData list.
            if (!LocaleHolder.supportsChart(chartToken))
            {
                source = new CallableSingle(new ListCallable(chartData, 1), 3);
            }
            else
            {
                source = new CallableSingle(new BackgroundTask(this, chartToken, chartData), 3);
            }

            // The task runs on LazyHolder.LAZY_TWO, and its result is delivered on the Android
            // main thread, where TokenMarketDataConsumer receives it along with this fragment.
            // Errors go to ErrorConsumer.
            Deferred scheduled = source.subscribeOn(LazyHolder.LAZY_TWO)
                    .observeOn(AndroidSchedulers.a());
            CallbackObserver observer = new CallbackObserver(1, new TokenMarketDataConsumer(this), new ErrorConsumer(27));
            scheduled.subscribe(observer);
            observer.release();

            // The token's script, once fetched, may give the token a view: it is shown for the ids
            // this page is about (the TID argument), else for every id the token holds.
            List<BigInteger> ids = new ArrayList<>();
            // TID is a comma-separated list of decimal ids, and blank pieces are skipped. For
            // example, "" gives [] and "1, ,2" gives [1, 2]. A non-numeric piece makes the
            // BigInteger constructor throw NumberFormatException.
            for (String id : getArguments().getString("TID", "").split(","))
            {
                if (!id.trim().isEmpty()) ids.add(new BigInteger(id.trim()));
            }
            if (ids.isEmpty()) ids.addAll(token.getTokenAssets().keySet());
            // The script view model is scoped to the activity, so its services are shared with
            // other fragments of the same activity.
            TokenScriptViewModel host = new ViewModelProvider(requireActivity()).get(TokenScriptViewModel.class);
            // fetchTokenData runs on LazyHolder.LAZY_TWO. On success, showTokenView is called on
            // the main thread with the ids and the token's address, and the fetched value itself
            // is ignored. Errors are only logged.
            host.assetDefinitionService.fetchTokenData(token).subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread())
                    .subscribe((ThrowingConsumer<Object>) t -> showTokenView(host, new TicketRange(ids, token.getAddress(), false)),
                            (ThrowingConsumer<Throwable>) TimberLog::logError);
        }
    }

    /**
     * Adds the script's view of the token below the info and redraws it each time the token's row
     * changes. A tap opens the script page, where the view's script may call the chain.
     */
    private void showTokenView(TokenScriptViewModel host, TicketRange range)
    {
        AssetDefinitionService scripts = host.assetDefinitionService;
        TokenDefinition definition = scripts.getDefinition(token);
        // The method returns without change in four cases: there is no definition, "view" is not
        // among the definition's views, the fragment has no context, or a script view already
        // exists. The last check keeps a repeated fetch from adding a second view.
        if (definition == null || !definition.getViews().contains("view") || getContext() == null || web3View != null)
        {
            return;
        }
        web3View = new Web3TokenView(getContext());
        web3View.setId(R.id.web3view);
        webWrapper.addView(web3View, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Wallet wallet = new Wallet(token.getWallet());
        // The click passes on all of this fragment's arguments plus CHAIN_ID and the wallet.
        // Because putExtra comes after putExtras, it replaces an argument entry with the same key.
        web3View.setOnClickListener(v -> startActivity(new Intent(getContext(), TokenScriptJsActivity.class)
                .putExtras(getArguments()).putExtra("CHAIN_ID", token.tokenInfo.chainId).putExtra("wallet", wallet)));
        // The row is found by the database key built from the chain id and the lower-cased
        // address. findAllAsync queries off the calling thread, and the listener fires when the
        // results load and again on each change to them.
        realmUpdates = host.realmStore.getRealm(wallet).where(RealmToken.class)
                .equalTo("address", RealmProvider.databaseKey(token.tokenInfo.chainId, token.getAddress().toLowerCase())).findAllAsync();
        realmUpdates.addChangeListener(new TokenViewRefresher(token, scripts, web3View, range, ViewType.VIEW, definition));
    }

    // entries are [timestamp, price] pairs, searched from the second newest backwards
    public static double getPriceAt(JSONArray data, Date date)
    {
        try
        {
            long now = System.currentTimeMillis();
            long compDate = date.getTime();
            // now starts at the current time and then takes each visited entry's timestamp, so
            // every step tests whether date lies in [dayDate, now). The newest entry is never
            // returned.
            for (int i = data.length() - 2; i >= 0; i--)
            {
                JSONArray dayData = data.getJSONArray(i);
                long dayDate = dayData.getLong(0);
                // Example with entries at t=100, 200, 300. For date 250, i starts at 1 (t=200),
                // and since 250 >= 200 the price at 200 is returned. For date 150, i=1 fails, now
                // becomes 200, and i=0 returns the price at 100.
                if (now > compDate && compDate >= dayDate)
                {
                    return dayData.getDouble(1);
                }

                now = dayDate;
            }
        }
        catch (Exception e)
        {
            // A malformed entry is logged and the method falls through to 0.0. That is the same
            // result as a date in the future or a date before every searched entry.
            TimberLog.log(e);
        }

        return 0.0;
    }

    public static Date truncateToDay(long time)
    {
        // Sets the time of day to midnight in GMT, whatever the device's time zone. For example,
        // 1.5 days after the epoch (129600000 ms) becomes exactly one day (86400000 ms).
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTime();
    }

    public static void hide(View v)
    {
        // Accepts null. GONE also removes the view from layout, unlike INVISIBLE.
        if (v != null)
        {
            v.setVisibility(View.GONE);
        }
    }
}
