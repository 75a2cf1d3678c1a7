/*
 * Routes home-screen events to one HomeActivity, with kind choosing which branch each callback
 * method runs. The branches cover observed data, activity results, an update-check result,
 * fragment results and an enabled flag. Each branch reads or writes the activity's fields, its
 * view model and the preferences behind it, then opens pages, activities or launchers on that
 * activity. Several fragment-result branches depend on activity state set elsewhere, such as the
 * pending dapp URL, pending wallet data, the launchers and the handler, so that state must be in
 * place before the result arrives.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.journeyapps.barcodescanner.ScanOptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.NetworkToggleActivity;
import com.taltalor.app.ui.SplashActivity;
import com.taltalor.app.util.CommonUtils;
import com.taltalor.app.widget.AWalletBottomNavigationView;
import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class HomeCallbacks implements ClickCallback, EnabledListener, ImportWalletListener, SuccessListener, androidx.fragment.app.FragmentResultListener {
    public final HomeActivity activity;
    /**
     * Chooses the branch in every callback method. Each instance is built for one purpose, so a
     * given kind is only meaningful for the method it was registered with.
     */
    public final int kind;

    public HomeCallbacks(HomeActivity homeActivity, int i) {
        this.kind = i;
        this.activity = homeActivity;
    }

    @Override
    public void onChanged(Object obj) {
        HomeActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                // A null or empty title falls back to the default wallet header string.
                if (str != null && !str.isEmpty()) {
                    activity.walletTitle = str;
                } else {
                    activity.walletTitle = activity.getString(R.string.toolbar_header_wallet);
                }
                BaseFragment fragment = activity.getFragment(WalletPage.WALLET);
                String title = activity.walletTitle;
                TextView titleView = fragment.titleView;
                // The title view is null until the wallet fragment has built its views. In that
                // case only walletTitle is stored here.
                if (titleView != null) {
                    titleView.setText(title);
                }
                return;
            }
            case 1: {
                String str2 = (String) obj;
                if (CommonUtils.shouldWarnPostponedBackup(str2)) {
                    // Toast duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(activity, activity.getString(R.string.postponed_backup_warning), 1).show();
                }
                return;
            }
            case 2:
                activity.startActivity(new Intent(activity, SplashActivity.class));
                // Finishing the home activity keeps Back from returning to it after the splash
                // screen starts.
                activity.finish();
                return;
            case 3: {
                Wallet wallet = (Wallet) obj;
                QrScanViewModel viewModel = activity.viewModel;
                String address = wallet.address;
                // Reads the per-address new-wallet flag, stored under a key built from the
                // "new_wallet_" prefix and the address.
                if (((TokenStore) viewModel.preferences).prefs.getBoolean(TokenStore.keyFor("new_wallet_", address), false)) {
                    QrScanViewModel currentViewModel = activity.viewModel;
                    String walletAddress = wallet.address;
                    ((TokenStore) currentViewModel.preferences).setNewWallet(walletAddress, false);
                    Intent intent = new Intent(activity, NetworkToggleActivity.class);
                    intent.putExtra("SINGLE_ITEM", false);
                    activity.networkToggleLauncher.launch(intent);
                }
                return;
            }
            default:
                activity.externalUpdateReady((String) obj);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        HomeActivity activity = this.activity;
        switch (this.kind) {
            case 6:
                activity.getSupportFragmentManager().setFragmentResult("HOME_reset_ts", new Bundle());
                return;
            default: {
                WatchOnlyAddressResult result = (WatchOnlyAddressResult) obj;
                if (result.contents == null) {
                    // A null scan content, for example after the scan is cancelled, shows a short
                    // toast (duration 0 is Toast.LENGTH_SHORT) and nothing else.
                    Toast.makeText(activity, R.string.toast_invalid_code, 0).show();
                } else {
                    QrScanViewModel viewModel = activity.viewModel;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Ignore results arriving within 250 ms of the last handled one
                    if (viewModel.lastCheckedTime + 250L <= currentTimeMillis) {
                        // Only handled results move the mark. With lastCheckedTime 1000, a result
                        // at 1200 is dropped and one at 1250 is handled.
                        viewModel.lastCheckedTime = currentTimeMillis;
                        activity.viewModel.handleScannedCode(activity, result.contents);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        UpdateInfo updateInfo = (UpdateInfo) obj;
        // Only availability code 2 starts the store-update path, passing the offered version code;
        // any other value does nothing.
        if (updateInfo.availability == 2) {
            int versionCode = updateInfo.versionCode;
            this.activity.playStoreUpdateReady(versionCode);
        }
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        HomeActivity activity = this.activity;
        switch (this.kind) {
            case 7:
                // Kinds 7 and 10 reset both the session and the tokens; 10 also returns to the
                // wallet page. Kind 12 resets only the tokens.
                activity.viewModel.resetSession();
                activity.resetTokens();
                return;
            case 8: {
                ScanOptions options = new ScanOptions();
                // Builds the scanner options through its extras map: scan type 2, beep on,
                // orientation unlocked, and the camera prompt, which is set only when the string
                // is non-null.
                Integer scanType = 2;
                java.util.Map extras = options.getMoreExtras();
                extras.put("SCAN_TYPE", scanType);
                extras.put("BEEP_ENABLED", Boolean.TRUE);
                extras.put("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
                String prompt = activity.getString(R.string.message_scan_camera);
                if (prompt != null) {
                    extras.put("PROMPT_MESSAGE", prompt);
                }
                // The activity prepares before the scan launcher starts, so its state is ready
                // when the result comes back through onActivityResult.
                activity.prepareForScan();
                activity.qrScanLauncher.launch(options);
                return;
            }
            case 9:
                activity.handleImport(bundle.getString("com.taltalor.AWALLET"), null);
                return;
            case 10:
                activity.viewModel.resetSession();
                activity.resetTokens();
                activity.showPage(WalletPage.WALLET);
                return;
            case 12:
                activity.resetTokens();
                activity.showPage(WalletPage.WALLET);
                return;
            case 13:
                activity.invalidateOptionsMenu();
                return;
            case 14: {
                ArrayList parcelableArrayList = bundle.getParcelableArrayList("com.stormbird.wallet.ADDED");
                // The added-token list is forwarded only when the bundle carries one under the
                // "com.stormbird.wallet.ADDED" key.
                if (parcelableArrayList != null) {
                    activity.getFragment(WalletPage.ACTIVITY).onTokensAdded(parcelableArrayList);
                }
                return;
            }
            case 15: {
                boolean checkBackup = bundle.getBoolean("com.stormbird.wallet.CHECK_BACKUP", false);
                // The backup showcase is offered once. The shown flag is set further down even
                // when checkBackup is true and nothing was drawn, so later results skip this whole
                // block.
                if (!((TokenStore) activity.viewModel.preferences).prefs.getBoolean("find_wallet_address_shown", false)) {
                    if (!checkBackup) {
                        int overlayColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.translucent_dark);
                        // The current status bar color is captured before the overlay tints it,
                        // and each click listener built below receives it.
                        int statusBarColor = activity.getWindow().getStatusBarColor();
                        ShowcaseHolder showcase = new ShowcaseHolder(5);
                        showcase.fitsSystemWindows = false;
                        activity.getSharedPreferences("SHARED_TUTO", 0);
                        FrameLayout layout = new FrameLayout(activity);
                        showcase.container = layout;
                        ShowcaseOverlay overlay = new ShowcaseOverlay(activity);
                        overlay.backgroundColor = Color.argb(200, 0, 0, 0);
                        overlay.targets = new ArrayList<>();
                        overlay.setDrawingCacheEnabled(true);
                        // Layer type 1 is View.LAYER_TYPE_SOFTWARE.
                        overlay.setLayerType(1, null);
                        showcase.overlay = overlay;
                        Window window = activity.getWindow();
                        // The overlay is attached only if the window, decor view and content view
                        // all exist; otherwise the layout is still configured but never added to
                        // the screen.
                        if (window != null) {
                            ViewGroup decorView = (ViewGroup) window.getDecorView();
                            if (decorView != null) {
                                ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
                                if (content != null) {
                                    // The sizes -1 and -1 are MATCH_PARENT, so the overlay covers
                                    // the whole content area.
                                    content.addView(layout, -1, -1);
                                    layout.addView(overlay, -1, -1);
                                    View childAt = content.getChildAt(0);
                                    // The showcase follows the fitsSystemWindows setting of the
                                    // content's first child; it stays false when there is no
                                    // child.
                                    showcase.fitsSystemWindows = childAt != null && childAt.getFitsSystemWindows();
                                }
                            }
                        }
                        // The layout starts hidden and fully transparent, and the fade-in further
                        // down reveals it.
                        layout.setVisibility(View.GONE);
                        layout.setAlpha(0.0F);
                        activity.backupShowcase = showcase;
                        layout.addView(LayoutInflater.from(overlay.getContext())
                                .inflate(R.layout.showcase_backup_wallet, layout, false), -1, -1);
                        // This replaces the 200-alpha black set earlier with the translucent_dark
                        // resource color.
                        overlay.backgroundColor = overlayColor;
                        // Listener variants 0, 1 and 2 are used for the close button, the showcase
                        // layout and the highlighted target. The container reuses variant 1.
                        HomeNavClickListener closeListener = new HomeNavClickListener(activity, statusBarColor, 0);
                        View closeButton = layout.findViewById(R.id.btn_close);
                        if (closeButton != null) {
                            closeButton.setOnClickListener(closeListener);
                        }
                        HomeNavClickListener layoutListener = new HomeNavClickListener(activity, statusBarColor, 1);
                        View showcaseLayout = layout.findViewById(R.id.showcase_layout);
                        if (showcaseLayout != null) {
                            showcaseLayout.setOnClickListener(layoutListener);
                        }
                        Context context = overlay.getContext();
                        View target = context instanceof Activity
                                ? ((Activity) context).findViewById(R.id.settings_tab) : null;
                        ShowcaseTarget showcaseTarget = new ShowcaseTarget(showcase, target, showcase.fitsSystemWindows);
                        // Registers a pre-draw callback on the settings tab view, so the showcase
                        // target's work runs when that view is next drawn.
                        target.getViewTreeObserver().addOnPreDrawListener(new PreDrawCallback(showcaseTarget, 1));
                        HomeNavClickListener targetListener = new HomeNavClickListener(activity, statusBarColor, 2);
                        ((TargetOptions) showcaseTarget.options).clickListener = targetListener;
                        ShowcaseHolder current = activity.backupShowcase;
                        View container = (FrameLayout) current.container;
                        container.setVisibility(View.VISIBLE);
                        PropertyAnimator animator = ViewAnimations.animate(container);
                        animator.alpha(1.0F);
                        // Fades the container in from alpha 0 to 1 over the platform's long
                        // animation time.
                        animator.setDuration(container.getResources().getInteger(android.R.integer.config_longAnimTime));
                        View animated = (View) animator.viewRef.get();
                        // The animation starts only while the animator's view reference still
                        // holds a view.
                        if (animated != null) {
                            animated.animate().start();
                        }
                        container.setOnClickListener(new HomeNavClickListener(activity, statusBarColor, 1));
                        // Tints the status bar to the overlay color so the bar matches the dimmed
                        // screen.
                        activity.getWindow().setStatusBarColor(overlayColor);
                    }
                    HashCombiner.putBoolean(((TokenStore) activity.viewModel.preferences).prefs, "find_wallet_address_shown", true);
                }
                return;
            }
            case 16:
                // HANDLE_BACKUP chooses between handling an existing backup key and starting a new
                // backup; the second path also passes the nolock flag.
                if (bundle.getBoolean("com.stormbird.wallet.HANDLE_BACKUP")) {
                    activity.handleBackupKey(bundle.getString("Key"));
                } else {
                    activity.startBackup(bundle.getString("Key"), bundle.getBoolean("nolock"));
                }
                return;
            case 17:
                activity.delayActive = true;
                // delayActive stays true until the posted runnable runs 10,000 ms (10 s) later.
                activity.handler.postDelayed(new HomeRunnable(activity, 3), 10000L);
                return;
            case 18: {
                Context applicationContext = activity.getApplicationContext();
                Intent intent = new Intent(applicationContext, HomeActivity.class);
                // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK. NEW_TASK is
                // required when starting from the application context, and CLEAR_TASK drops the
                // existing task so the home screen starts fresh.
                intent.setFlags(268468224);
                applicationContext.startActivity(intent);
                return;
            }
            default: {
                // Picks the start page in this order: a pending dapp URL, then pending wallet
                // data, then a request from settings, then the stored last page, and finally the
                // wallet default. A stored value of -1 means none.
                int lastPage = ((TokenStore) activity.viewModel.preferences).prefs.getInt("lastfrag_id", -1);
                if (!TextUtils.isEmpty(activity.pendingDappUrl)) {
                    WalletPage page = WalletPage.DAPP_BROWSER;
                    activity.showPage(page);
                    activity.getFragment(page).openUrl(0L, activity.pendingDappUrl);
                    // Pending values are cleared after use so the same URL or data is not handled
                    // a second time.
                    activity.pendingDappUrl = null;
                    activity.viewModel.setLastFragmentId(-1);
                } else if (!TextUtils.isEmpty(activity.pendingWalletData)) {
                    WalletPage page = WalletPage.WALLET;
                    activity.showPage(page);
                    activity.getFragment(page).processPending(activity.pendingWalletData);
                    activity.pendingWalletData = null;
                } else if (activity.getIntent().getBooleanExtra("from_settings", false)) {
                    activity.showPage(WalletPage.SETTINGS);
                } else if (lastPage >= 0 && lastPage < WalletPage.values().length) {
                    activity.showPage(WalletPage.values()[lastPage]);
                    // The stored page is cleared once restored.
                    activity.viewModel.setLastFragmentId(-1);
                } else {
                    WalletPage page = WalletPage.WALLET;
                    activity.showPage(page);
                    activity.getFragment(page).showDefault();
                }
                return;
            }
        }
    }

    @Override
    public final void onEnabledChanged(boolean isEnabled) {
        HomeActivity activity = this.activity;
        if (isEnabled) {
            if (activity.navigation == null) {
                activity.navigation = (AWalletBottomNavigationView) activity.findViewById(R.id.nav);
            }
            View navigation = activity.navigation;
            if (navigation != null) {
                navigation.setVisibility(View.GONE);
            }
            activity.getFragment(WalletPage.values()[activity.viewPager.getCurrentItem()]);
            return;
        }
        if (activity.navigation == null) {
            activity.navigation = (AWalletBottomNavigationView) activity.findViewById(R.id.nav);
        }
        View navigation = activity.navigation;
        if (navigation != null) {
            navigation.setVisibility(View.VISIBLE);
        }
        activity.getFragment(WalletPage.values()[activity.viewPager.getCurrentItem()]);
    }
}
