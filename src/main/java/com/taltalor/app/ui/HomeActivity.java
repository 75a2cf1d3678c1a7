package com.taltalor.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.BackupOperationType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.service.PriceAlertsService;
import com.taltalor.app.viewmodel.GitHubReleaseFetcher;
import com.taltalor.app.walletconnect.AWWalletConnectClient;
import com.taltalor.app.widget.AWalletBottomNavigationView;

import java.util.ArrayList;

import unnamed.ActivityInjector2;
import unnamed.ActivityResultContract;
import unnamed.ActivityFragment;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.BlockingSingle;
import unnamed.BrowserFragment;
import unnamed.CallbackObserver;
import unnamed.ThrowingConsumer;
import unnamed.CloseDialogClickListener;
import unnamed.HomeActivityTask;
import unnamed.HomeCallbacks;
import unnamed.LazyHolder;
import unnamed.QrScanResultConsumer;
import unnamed.QrScanViewModel;
import unnamed.RealmProvider;
import unnamed.RealmWalletUtils;
import unnamed.RemoteConfig;
import unnamed.RequestBuilder;
import unnamed.SettingsFragment;
import unnamed.ShowcaseHolder;
import unnamed.TaskCallback2;
import unnamed.UiSchedulers;
import unnamed.WalletAlertDialog;
import unnamed.WalletDataTask;
import unnamed.WalletFragment;

/**
 * The main screen: four pages (wallet, activity, browser, settings) in a pager that only the
 * bottom navigation moves. Pages and other screens talk to it through fragment results, whose
 * keys map onto the {@link HomeCallbacks} kinds registered in {@link #onCreate}.
 */
public class HomeActivity extends BaseActivity {
    /** Read by the listeners only to load this class before they touch its instance. */
    public static boolean initFlag;
    public static boolean staticFlag;

    /** Fragment result keys without a fixed name elsewhere. */
    public static final String RESULT_SCAN_QR = "com.stormbird.wallet.SCAN_QR";
    public static final String RESULT_IMPORT = "com.stormbird.wallet.IMPORT";
    public static final String RESULT_INVALIDATE_MENU = "com.stormbird.wallet.INVALIDATE_MENU";
    public static final String RESULT_BACKUP_SHOWCASE = "com.stormbird.wallet.SHOW_BACKUP";
    public static final String RESULT_DELAY_ACTIONS = "com.stormbird.wallet.DELAY_ACTIONS";

    /** One model serves both fields: page state and the routing of scanned codes. */
    public QrScanViewModel viewModel;
    public QrScanViewModel qrScanViewModel;
    public AWWalletConnectClient walletConnectClient;
    /** Checks the price alerts of the wallet in use. */
    public PriceAlertsService priceAlertsService;

    /** Same view under both names; the settings page reaches it as bottomNavigation. */
    public AWalletBottomNavigationView navigation;
    public AWalletBottomNavigationView bottomNavigation;
    public ViewPager2 viewPager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public WalletAlertDialog walletConnectDialog;
    public WalletAlertDialog alertDialog;
    public ShowcaseHolder backupShowcase;

    public String walletTitle;
    public String pendingWalletData;
    public String pendingDappUrl;
    public boolean delayActive;
    public boolean actionInProgress;

    public ActivityResultLauncher<Object> qrScanLauncher;
    public ActivityResultLauncher<Object> networkToggleLauncher;

    private final BaseFragment[] pages = new BaseFragment[WalletPage.values().length];

    public HomeActivity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 21));
        // Launchers must be registered before the activity is created.
        qrScanLauncher = registerForActivityResult(new ActivityResultContract(5), new HomeCallbacks(this, 5)::onActivityResult);
        networkToggleLauncher = registerForActivityResult(new ActivityResultContract(3), new HomeCallbacks(this, 6)::onActivityResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        viewModel = new ViewModelProvider(this).get(QrScanViewModel.class);
        qrScanViewModel = viewModel;
        walletTitle = getString(R.string.toolbar_header_wallet);

        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            pendingDappUrl = intent.getDataString();
        }

        viewPager = findViewById(R.id.view_pager);
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(WalletPage.values().length);
        viewPager.setAdapter(new PageAdapter(this));

        bottomNavigation = findViewById(R.id.nav);
        navigation = bottomNavigation;
        bottomNavigation.setListener(this::showPage);

        viewModel.walletLiveData.observe(this, new HomeCallbacks(this, 3));
        viewModel.errorLiveData.observe(this, new HomeCallbacks(this, 0));
        // The backup check's answer (the wallet's address while it has no backup), and the start
        // screen once no wallet is left.
        viewModel.resultLiveData.observe(this, new HomeCallbacks(this, 1));
        viewModel.sendResultLiveData.observe(this, new HomeCallbacks(this, 2));
        // A session with no wallet yet (one made or imported since the app started) takes up the
        // wallet in use once it is known.
        viewModel.walletLiveData.observe(this, wallet -> {
            if (viewModel.sessionManager.active == null) {
                viewModel.sessionManager.start();
                handler.post(new HomeActivityTask(this, 0));
            }
        });
        // The default wallet fills walletLiveData, which the send and attestation routes read.
        viewModel.walletRepository.getDefaultWallet().subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread())
                .subscribe(new CallbackObserver(1, new QrScanResultConsumer(viewModel, 0), new QrScanResultConsumer(viewModel, 2)));
        // A release newer than this build, listed at the releases URL, is offered once Home is up.
        viewModel.invalidCodeLiveData.observe(this, new HomeCallbacks(this, 4));
        new BlockingSingle(new GitHubReleaseFetcher(viewModel, new RequestBuilder(9).url(getString(R.string.releases_url)).get().build()), 3)
                .subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread())
                .subscribe(new CallbackObserver(1, new QrScanResultConsumer(viewModel, 3), new QrScanResultConsumer(viewModel, 2)));

        FragmentManager fm = getSupportFragmentManager();
        fm.setFragmentResultListener("com.stormbird.wallet.RESET", this, new HomeCallbacks(this, 7)::onFragmentResult);
        fm.setFragmentResultListener(RESULT_SCAN_QR, this, new HomeCallbacks(this, 8)::onFragmentResult);
        fm.setFragmentResultListener(RESULT_IMPORT, this, new HomeCallbacks(this, 9)::onFragmentResult);
        fm.setFragmentResultListener("HOME_reset_ts", this, new HomeCallbacks(this, 10)::onFragmentResult);
        fm.setFragmentResultListener("com.stormbird.wallet.CHANGE_CURRENCY", this, new HomeCallbacks(this, 12)::onFragmentResult);
        fm.setFragmentResultListener(RESULT_INVALIDATE_MENU, this, new HomeCallbacks(this, 13)::onFragmentResult);
        fm.setFragmentResultListener("com.stormbird.wallet.ADDED", this, new HomeCallbacks(this, 14)::onFragmentResult);
        fm.setFragmentResultListener(RESULT_BACKUP_SHOWCASE, this, new HomeCallbacks(this, 15)::onFragmentResult);
        fm.setFragmentResultListener("com.stormbird.wallet.HANDLE_BACKUP", this, new HomeCallbacks(this, 16)::onFragmentResult);
        fm.setFragmentResultListener(RESULT_DELAY_ACTIONS, this, new HomeCallbacks(this, 17)::onFragmentResult);
        fm.setFragmentResultListener("com.stormbird.wallet.CHANGED_LOCALE", this, new HomeCallbacks(this, 18)::onFragmentResult);

        // Chooses the first page once the pager's fragments exist.
        handler.post(() -> new HomeCallbacks(this, 11).onFragmentResult("", new Bundle()));
        handler.post(() -> showActivityFilter(intent));
        showChangelog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() != null) {
            pendingDappUrl = intent.getDataString();
            new HomeCallbacks(this, 11).onFragmentResult("", new Bundle());
        }
        showActivityFilter(intent);
    }

    /**
     * A token's "View all activity" (extras ACTIVITY_FILTER_CHAIN, the chain's name, and
     * ACTIVITY_FILTER_TOKEN, its contract or "__native__") shows the activity page filtered to it.
     */
    private void showActivityFilter(Intent intent) {
        if (intent == null || !intent.hasExtra("ACTIVITY_FILTER_CHAIN")) return;
        showPage(WalletPage.ACTIVITY);
        ((ActivityFragment) getFragment(WalletPage.ACTIVITY)).applyFilters(intent.getStringExtra("ACTIVITY_FILTER_CHAIN"),
                intent.getStringExtra("ACTIVITY_FILTER_TOKEN"));
    }

    /** The session's timers (pending transactions, balances, prices) run while Home is shown. */
    @Override
    protected void onResume() {
        super.onResume();
        handler.post(new HomeActivityTask(this, 0));
        // The header names the wallet in use, read again on each return: it may have been renamed
        // or another one chosen meanwhile. With none left (the last one deleted) the app starts over.
        viewModel.walletRepository.getDefaultWallet().subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread())
                .subscribe(new CallbackObserver(1, new TaskCallback2(20, viewModel, this), new QrScanResultConsumer(viewModel, 1)));
        priceAlertsService.start(viewModel.walletRepository);
        // A wallet whose backup was put off in this run is reminded of it on each return.
        new BlockingSingle(new WalletDataTask(new RealmWalletUtils(new RealmProvider()), viewModel.preferences.getWalletAddress(), 1), 3)
                .subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread())
                .subscribe(new CallbackObserver(1, (ThrowingConsumer<Object>) viewModel.resultLiveData::set, new QrScanResultConsumer(viewModel, 2)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewPager != null) {
            viewModel.setLastFragmentId(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (walletConnectDialog != null && walletConnectDialog.isShowing()) {
            walletConnectDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Moves the pager and the navigation's highlight to the page.
     */
    public void showPage(WalletPage page) {
        viewPager.setCurrentItem(page.ordinal(), false);
        bottomNavigation.setSelectedPage(page);
        invalidateOptionsMenu();
    }

    /**
     * The page's fragment; it is created on first request so callers may reach it before the
     * pager has bound it. A recreated activity gets the pager's fragments back from the saved
     * state (tagged "f" and the position), and those are the pages shown.
     */
    public BaseFragment getFragment(WalletPage page) {
        int index = page.ordinal();
        if (pages[index] == null) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + index);
            pages[index] = restored instanceof BaseFragment ? (BaseFragment) restored : createPage(page);
        }
        return pages[index];
    }

    private static BaseFragment createPage(WalletPage page) {
        switch (page) {
            case ACTIVITY:
                return new ActivityFragment();
            case DAPP_BROWSER:
                return new BrowserFragment();
            case SETTINGS:
                return new SettingsFragment();
            case WALLET:
            default:
                return new WalletFragment();
        }
    }

    /**
     * Request 1016 brings back a dapp URL under "DAPP_URL", which opens in the browser page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1016 && resultCode == RESULT_OK && data != null) {
            String url = data.getStringExtra("DAPP_URL");
            if (url != null && !url.isEmpty()) {
                showPage(WalletPage.DAPP_BROWSER);
                getFragment(WalletPage.DAPP_BROWSER).openUrl(0L, url);
            }
        }
    }

    /**
     * Token lists are rebuilt by the wallet and activity pages after a wallet or network change.
     */
    public void resetTokens() {
        getFragment(WalletPage.WALLET).resetState();
        getFragment(WalletPage.ACTIVITY).resetState();
    }

    public void removeSettingsBadgeKey(String key) {
        bottomNavigation.settingsBadgeKeys.remove(key);
        bottomNavigation.showOrHideSettingsBadge();
    }

    /**
     * Blocks other page actions while the scanner is starting.
     */
    public void prepareForScan() {
        actionInProgress = true;
        handler.postDelayed(() -> actionInProgress = false, 500L);
    }

    /**
     * Opens the import screen with the data a page received, e.g. a keystore or phrase.
     */
    public void handleImport(String importData, String importType) {
        Intent intent = new Intent(this, ImportWalletActivity.class);
        intent.putExtra("QR_SCAN_CODE", importData);
        if (importType != null) {
            intent.putExtra("TRANSFER_STATE", importType);
        }
        startActivity(intent);
    }

    /**
     * A finished backup of the key at this address clears the settings reminder and the wallet
     * page's backup card.
     */
    public void handleBackupKey(String keyAddress) {
        removeSettingsBadgeKey("needsBackup");
        getFragment(WalletPage.SETTINGS).resetState();
        getFragment(WalletPage.WALLET).resetState();
    }

    /**
     * The backup flow closed without a confirmed answer. A backup recorded on the wallet's key
     * record clears the reminders; a key kept without the device lock is offered the security
     * upgrade; otherwise the reminder is put off until the next start.
     */
    public void startBackup(String keyAddress, boolean noLock) {
        if (new RealmWalletUtils(new RealmProvider()).getBackupTime(keyAddress) > 0) {
            handleBackupKey(keyAddress);
            return;
        }
        if (!noLock) {
            WalletFragment.postponedBackups.add(String.valueOf(keyAddress).toLowerCase());
            getFragment(WalletPage.WALLET).resetState();
            return;
        }
        Intent intent = new Intent(this, BackupFlowActivity.class);
        intent.putExtra("wallet", new Wallet(keyAddress));
        intent.putExtra("TYPE", BackupOperationType.UPGRADE_KEY);
        startActivity(intent);
    }

    /**
     * The pairing progress dialog gives up after its delay.
     */
    public void onWalletConnectTimeout() {
        if (walletConnectDialog != null && walletConnectDialog.isShowing()) {
            walletConnectDialog.dismiss();
            Toast.makeText(this, R.string.wallet_connect_timeout, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A store update with this version code is available.
     */
    public void playStoreUpdateReady(int versionCode) {
        showUpdateDialog(String.valueOf(versionCode));
    }

    /**
     * A newer release was announced outside the store (remote config).
     */
    public void externalUpdateReady(String version) {
        if (version != null && !version.isEmpty()) {
            showUpdateDialog(version);
        }
    }

    private void showUpdateDialog(String version) {
        WalletAlertDialog dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.new_version_title);
        dialog.setSubText(getString(R.string.new_version, version));
        dialog.setButton1Text(R.string.button_ok);
        dialog.setButton1Listener(new CloseDialogClickListener(dialog, 9));
        alertDialog = dialog;
        dialog.show();
    }

    /**
     * Shows the changes since the version the user last saw, once per version.
     */
    private void showChangelog() {
        long versionCode;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        long lastSeen = prefs.getLong("changelog_seen_version", versionCode);
        ArrayList items = RemoteConfig.getChangelog(this, lastSeen, versionCode);
        prefs.edit().putLong("changelog_seen_version", versionCode).apply();
        if (!items.isEmpty()) {
            QrScanViewModel.showWhatsNewDialog(this, items);
        }
    }

    /**
     * Binds the pager to the page fragments held by the activity.
     */
    private static final class PageAdapter extends FragmentStateAdapter {
        private final HomeActivity activity;

        PageAdapter(HomeActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return activity.getFragment(WalletPage.values()[position]);
        }

        @Override
        public int getItemCount() {
            return WalletPage.values().length;
        }
    }
}
