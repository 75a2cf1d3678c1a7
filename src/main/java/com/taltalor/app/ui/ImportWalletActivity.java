package com.taltalor.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evmusdt.wallet.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import unnamed.ActivityInjector2;
import unnamed.BaseActivity;
import unnamed.ImportFieldsHolder;
import unnamed.ImportKeystoreFragment;
import unnamed.ImportWalletCallbacks;
import unnamed.ImportWalletViewModel;
import unnamed.KeystoreImportListener;
import unnamed.TaggedValue;
import unnamed.WalletAlertDialog;

/**
 * Imports a wallet from a seed phrase (page 0) or a keystore file with its password (page 1).
 * "QR_SCAN_CODE" prefills the input, "TRANSFER_STATE" = "watch" asks for a watch-only address,
 * and "FROM_SPLASH" marks the first-run path. A successful import returns RESULT_OK with the
 * wallet under "wallet".
 */
public class ImportWalletActivity extends BaseActivity implements KeystoreImportListener {
    /** Read by the callbacks only to load this class. */
    public static int REQUEST_MODE = 0;

    /** Tab title and page fragment, in tab order. */
    public final ArrayList<TaggedValue> pages = new ArrayList<>();
    public ImportWalletViewModel keystoreHelper;
    public WalletAlertDialog dialog;

    private ProgressDialog progress;

    public ImportWalletActivity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 23));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_wallet);
        setupToolbar();
        setToolbarTitle(R.string.title_import);

        keystoreHelper = new ViewModelProvider(this).get(ImportWalletViewModel.class);

        ImportFieldsHolder seedPage = new ImportFieldsHolder();
        ImportKeystoreFragment keystorePage = new ImportKeystoreFragment();
        keystorePage.importListener = this;
        pages.add(new TaggedValue(getString(R.string.tab_seed), seedPage));
        pages.add(new TaggedValue(getString(R.string.tab_keystore), keystorePage));
        // Watching takes only an address: a third page asks for it, and no key is stored.
        ImportFieldsHolder watchPage = null;
        if ("watch".equals(getIntent().getStringExtra("TRANSFER_STATE"))) {
            watchPage = new ImportFieldsHolder();
            watchPage.watch = true;
            pages.add(new TaggedValue(getString(R.string.lbl_button_watch), watchPage));
        }

        ViewPager2 pager = findViewById(R.id.viewPager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return (Fragment) pages.get(position).second;
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        TabLayout tabs = findViewById(R.id.tab_layout);
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText((CharSequence) pages.get(position).first)).attach();

        String code = getIntent().getStringExtra("QR_SCAN_CODE");
        if (watchPage != null) {
            watchPage.prefill = code;
            pager.setCurrentItem(2, false);
        } else if (!TextUtils.isEmpty(code)) {
            if (code.trim().startsWith("{")) {
                keystorePage.prefill = code;
                pager.setCurrentItem(1, false);
            } else {
                seedPage.prefill = code;
            }
        }

        keystoreHelper.progress.observe(this, new ImportWalletCallbacks(this, 1)::onResult);
        keystoreHelper.error.observe(this, new ImportWalletCallbacks(this, 2)::onResult);
        keystoreHelper.wallet.observe(this, new ImportWalletCallbacks(this, 3)::onResult);
        keystoreHelper.badSeed.observe(this, new ImportWalletCallbacks(this, 4)::onResult);
        keystoreHelper.watchExists.observe(this, new ImportWalletCallbacks(this, 0)::onResult);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The keystore page's import button: the file is checked first (TaskCallback2 kind 25).
     */
    @Override
    public void onImportKeystore(String keystore, String password) {
        showProgress(true);
        keystoreHelper.importKeystore(this, keystore, password);
    }

    /** The watch page's button: the address is kept as a watch-only wallet. */
    public void onImportWatch(String address) {
        showProgress(true);
        keystoreHelper.importWatch(address);
    }

    /** The seed page's import button. */
    public void onImportSeed(String phrase) {
        showProgress(true);
        keystoreHelper.importSeed(this, phrase);
    }

    /**
     * Keeps a validated keystore for the key service, which asks for the device credential
     * before the key is stored.
     */
    public void saveKeystore(String keystore) {
        keystoreHelper.pendingKeystore = keystore;
        dialog = new WalletAlertDialog(this);
        dialog.setTitle(R.string.title_import);
        dialog.setSubTextResource(R.string.keystore_import_lock);
        dialog.setButton1Text(R.string.action_continue);
    }

    /**
     * A result from the device-credential screen the key service opened.
     */
    public void handleActivityResult(Intent data, int resultCode) {
        hideProgress();
        if (resultCode == RESULT_OK) {
            keystoreHelper.completeAuthentication(this);
        } else {
            showError(getString(R.string.authentication_cancelled));
        }
    }

    public void showProgress(boolean show) {
        if (!show) {
            hideProgress();
            return;
        }
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.message_wait));
            progress.setCancelable(false);
        }
        progress.show();
    }

    public void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void showError(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new WalletAlertDialog(this);
        dialog.setIconResource(R.drawable.ic_error);
        dialog.setTitle(R.string.title_dialog_error);
        dialog.setSubText(message);
        dialog.setButton1Text(R.string.dialog_ok);
        dialog.setButton1Listener(v -> dialog.dismiss());
        dialog.show();
    }

    public void showKeystoreError(String message) {
        hideProgress();
        showError(message);
        ((ImportKeystoreFragment) pages.get(1).second).clearInputs();
    }
}
