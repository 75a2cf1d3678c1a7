package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletFiatSummary;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.widget.LargeTitleView;
import com.evmusdt.wallet.R;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The home screen's wallet page: the header with the wallet's name, total and quick actions, and
 * the list of the wallet's tokens. Rows can be swiped away to hide a token; a wallet whose seed
 * phrase was never backed up gets a warning card at the top until the user backs up or puts it
 * off.
 */
public class WalletFragment extends HiltBaseFragment implements ScrollableView {
    /** Wallets whose backup warning the user put off; it comes back when the app starts again. */
    public static final Set<String> postponedBackups = new HashSet<>();

    public TokenListViewModel viewModel;
    public WalletTokenAdapter adapter;
    /** Set once the list has started its first balance refresh. */
    public boolean tokenRefreshStarted;
    /** The totals behind the header's figure, once they have been worked out. */
    public WalletFiatSummary fiatSummary;
    /** The TRON and Solana holdings in US dollars, the price book's currency, at the last price sync. */
    public double[] multichainUsd = new double[2];
    public WalletHomeViewModel constants;
    public LargeTitleView largeTitleView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public TokenUpdate warningRow;
    public CallbackObserver loadObserver;
    /** The wallet's stored tokens, watched so that what the balance sync writes shows at once. */
    public Realm realm;
    public RealmResults<RealmToken> realmTokens;

    public WalletFragment() {
        super(0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TokenListViewModel.class);
        constants = new ViewModelProvider(this).get(WalletHomeViewModel.class);
        // The list's wallet is the stored one Home loads, with its type: a watched address can't sign.
        ((HomeActivity) requireActivity()).viewModel.walletLiveData.observe(getViewLifecycleOwner(),
                wallet -> viewModel.defaultWallet.setValue((Wallet) wallet));
        largeTitleView = view.findViewById(R.id.large_title_view);
        recyclerView = view.findViewById(R.id.list);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        // The home screen writes the wallet's name into this view.
        titleView = largeTitleView.titleView;
        // A name that came before this view was made is kept by the home screen.
        titleView.setText(((HomeActivity) requireActivity()).walletTitle);
        largeTitleView.setQuickActionListener(new WalletQuickActionListener(this));
        largeTitleView.titleView.setOnClickListener(new WalletActionClickListener(this, 2));
        largeTitleView.subtitleView.setOnClickListener(new WalletActionClickListener(this, 0));
        // Home owns the scanner: the page asks for it with the scan result key.
        view.findViewById(R.id.action_scan).setOnClickListener(v -> getParentFragmentManager().setFragmentResult(HomeActivity.RESULT_SCAN_QR, new Bundle()));
        view.findViewById(R.id.wallet_accounts).setOnClickListener(new WalletActionClickListener(this, 1));
        view.findViewById(R.id.wallet_buy).setOnClickListener(new WalletActionClickListener(this, 3));
        view.findViewById(R.id.wallet_menu).setOnClickListener(this::showWalletMenu);

        adapter = new WalletTokenAdapter(this, viewModel.assetDefinitionService, viewModel.tokenSync);
        recyclerView.setLayoutManager(new PagerLayoutManager(this, 1));
        recyclerView.setAdapter(adapter.adapter);
        new ItemTouchHelper(new HideTokenSwipeCallback(this)).attachToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(this::refreshTokens);
        loadTokens();
    }

    @Override
    public void onDestroyView() {
        if (loadObserver != null) {
            loadObserver.dispose();
            loadObserver = null;
        }
        if (realm != null) {
            realmTokens.removeAllChangeListeners();
            realm.close();
            realm = null;
        }
        super.onDestroyView();
    }

    /** After a wallet or network change the list is read again from the start. */
    @Override
    public void resetState() {
        tokenRefreshStarted = false;
        warningRow = null;
        multichainUsd = new double[2];
        if (realm != null) {
            realmTokens.removeAllChangeListeners();
            realm.close();
            realm = null;
        }
        if (adapter != null) {
            adapter.items.clear();
            loadTokens();
        }
    }

    /** Pulling the list down asks for fresh balances and reads the list again. */
    public void refreshTokens() {
        viewModel.tokenSync.refreshTokens();
        loadTokens();
    }

    /** Reads the wallet's token cards off the main thread and lists them. */
    public void loadTokens() {
        Wallet wallet = viewModel.getWallet();
        if (wallet == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        if (realm == null) {
            realm = viewModel.tokenSync.getRealm(wallet);
            syncMultichainPrices(wallet);
            realmTokens = realm.where(RealmToken.class).findAll();
            // Rows with new balances are rebuilt: a row of the same token is otherwise not bound again.
            realmTokens.addChangeListener(rows -> {
                adapter.items.clear();
                warningRow = null;
                loadTokens();
            });
        }
        constants.currentWallet.setValue(wallet);
        showBackupWarning(wallet);
        if (loadObserver != null) {
            loadObserver.dispose();
        }
        loadObserver = viewModel.tokenSync.loadWalletTokens(wallet.address)
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(MainSchedulers.mainThread())
                .subscribe((ThrowingConsumer<Object>) this::onTokens, (ThrowingConsumer<Throwable>) error -> refreshLayout.setRefreshing(false));
    }

    public void onTokens(Object result) {
        refreshLayout.setRefreshing(false);
        Token[] tokens = (Token[]) result;
        SortedItemList items = adapter.items;
        items.ensureWrapped();
        // Later cards weigh more, so the list keeps the order the tokens came in; hidden ones stay out,
        // and so do NFT collections the wallet no longer holds any of.
        for (int i = 0; i < tokens.length; i++) {
            if (!tokens[i].tokenInfo.isEnabled || tokens[i].isNonFungible() && tokens[i].balance.signum() == 0) continue;
            items.add(new TokenSortedItem(WalletTokenAdapter.TYPE_TOKEN, new TokenCardMeta(tokens[i], tokens[i].getFullName()), i + 1), true);
        }
        items.releaseCurrent();
        showTotal(tokens);
    }

    /**
     * The header's figure: the wallet's holdings at their stored prices in the user's currency;
     * holdings with no price are counted apart, and the breakdown dialog shows both.
     */
    public void showTotal(Token[] tokens) {
        WalletFiatSummary summary = new WalletFiatSummary();
        for (Token token : tokens) {
            double fiat = viewModel.tokenSync.getFiatBalance(token.tokenInfo.chainId, token.getAddress());
            summary.evmCurrent += fiat;
            if (fiat <= 0.0d && token.balance.signum() > 0) {
                summary.unpricedAssets++;
            }
        }
        fiatSummary = summary;
        showMultichainTotal();
    }

    /**
     * Adds the TRON and Solana holdings to the header's total, turned from dollars into the user's
     * currency at the rate of the last coin price refresh.
     */
    public void showMultichainTotal() {
        double rate = viewModel.tokenSync.balanceSource.exchangeRate;
        fiatSummary.tronLocal = multichainUsd[0] * rate;
        fiatSummary.solanaLocal = multichainUsd[1] * rate;
        fiatSummary.multichainUpdatedAt = GasCostFormatter.getDefaultPreferences(requireContext()).getLong("multichain_price_book_time", 0L);
        largeTitleView.subtitleView.setText(EthFormatter.formatCurrency(LocaleHolder.currencySymbol,
                fiatSummary.evmCurrent + fiatSummary.tronLocal + fiatSummary.solanaLocal));
    }

    /**
     * Prices the wallet's TRON and Solana coins and tokens (SyncCacheAction, which also saves the
     * price book other screens read) and adds them to the header's total.
     */
    public void syncMultichainPrices(Wallet wallet) {
        Context context = requireContext().getApplicationContext();
        String[] keys = AccountKeyLookup.getKeys(context, wallet.address);
        if (keys == null) {
            return;
        }
        SyncCacheAction sync = new SyncCacheAction(context, wallet.address);
        Deferred<TokenListPair> lists = Deferred.zip(TokenUtils.createSourceLarge(keys[0]),
                TokenBalanceParser.buildSizeSixHolder(keys[1]), (Object tron, Object solana) -> new TokenListPair((List) tron, (List) solana));
        lists.flatMap(pair -> Deferred.<FiatRateSource, BitcoinFetchResult[], double[]>zip((Deferred<FiatRateSource>) sync.apply(pair),
                        PortfolioHelper.fetchBalances(context, wallet.address, keys[0], keys[1], null), (rates, natives) -> {
                            double[] totals = new double[2];
                            for (ChainOption token : (List<ChainOption>) pair.current) {
                                totals[0] += fiatValue(rates, token.chain, token.address, token.balance);
                            }
                            for (ChainOption token : (List<ChainOption>) pair.previous) {
                                totals[1] += fiatValue(rates, token.chain, token.address, token.balance);
                            }
                            for (BitcoinFetchResult account : natives) {
                                totals[account.chain == NetworkType.TRON ? 0 : 1] += fiatValue(rates, account.chain, account.chain.symbol, account.balance);
                            }
                            return totals;
                        }))
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(MainSchedulers.mainThread())
                .subscribe((ThrowingConsumer<double[]>) totals -> {
                    multichainUsd = totals;
                    if (fiatSummary != null && isAdded()) {
                        showMultichainTotal();
                    }
                }, (ThrowingConsumer<Throwable>) TimberLog::logError);
    }

    /** A holding's worth at the synced price; a balance that does not read as a number counts 0. */
    public static double fiatValue(FiatRateSource rates, NetworkType chain, String address, String balance) {
        try {
            return rates.getPrice(chain, address) * Double.parseDouble(balance.replace(",", ""));
        } catch (RuntimeException e) {
            return 0.0d;
        }
    }

    /** The wallet menu drops down from its button; each entry closes it before it acts. */
    public void showWalletMenu(View anchor) {
        View menu = getLayoutInflater().inflate(R.layout.popup_wallet_menu, null);
        int[] entries = {R.id.wallet_menu_accounts, R.id.wallet_menu_rename, R.id.wallet_menu_copy,
                R.id.wallet_menu_open, R.id.wallet_menu_tokens};
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).setOnClickListener(new WalletMenuClickListener(constants, requireActivity(), i));
        }
        constants.popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        constants.popupWindow.showAsDropDown(anchor);
    }

    /**
     * A wallet made from a seed phrase whose key record has no backup shows the backup card
     * first, unless the user put it off.
     */
    public void showBackupWarning(Wallet wallet) {
        boolean needed = wallet.type == WalletType.HDKEY
                && Boolean.TRUE.equals(new WalletDataTask(new RealmWalletUtils(new RealmProvider()), wallet.address, 0).call())
                && !postponedBackups.contains(wallet.address.toLowerCase());
        if (!needed || warningRow != null) {
            return;
        }
        WarningData data = new WarningData(getString(R.string.title_back_up_your_wallet),
                getString(R.string.backup_wallet_detail), getString(R.string.back_up_now),
                R.color.surface, wallet, this);
        warningRow = new TokenUpdate(WalletTokenAdapter.TYPE_WARNING, data, 0L);
        adapter.items.add(warningRow, true);
    }

    /** Puts the backup warning off for this wallet until the app starts again. */
    public void remindMeLater(Wallet wallet) {
        if (wallet != null) {
            postponedBackups.add(wallet.address.toLowerCase());
        }
        if (warningRow != null) {
            adapter.items.remove(warningRow);
            warningRow = null;
        }
    }

    public void backUpClick(Wallet wallet) {
        // Through the settings page, whose launcher hands the flow's answer to Home.
        ((SettingsFragment) ((HomeActivity) requireActivity()).getFragment(WalletPage.SETTINGS)).backUpWallet(wallet);
    }

    /** A token row opens the token's details screen; an ERC-1155 row the list of its held items. */
    @Override
    public void onTokenClick(View view, Token token, List<BigInteger> tokenIds) {
        if (token == null) {
            return;
        }
        Intent intent = new Intent(requireContext(), com.taltalor.app.ui.TokenDetailActivity.class);
        if (token.getInterfaceSpec() == ContractType.ERC1155) {
            intent = new Intent(requireContext(), com.taltalor.app.ui.Erc1155AssetListActivity.class);
            NFTAsset collection = new NFTAsset("");
            collection.getCollectionIds().addAll(token.getTokenAssets().keySet());
            intent.putExtra("NFTASSET_LIST", collection);
        }
        intent.putExtra("CHAIN_ID", token.tokenInfo.chainId);
        intent.putExtra("ADDRESS", token.getAddress());
        intent.putExtra("wallet", viewModel.getWallet());
        startActivity(intent);
    }
}
