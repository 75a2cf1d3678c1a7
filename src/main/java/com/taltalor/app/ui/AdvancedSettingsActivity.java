/*
 * Clearing shows a cancelable progress dialog and removes cookies and web storage on the main
 * thread. It then deletes the contents of the cache directory on a new thread and posts the
 * dialog's dismissal and a toast back through a main-looper handler. Reloading does no work here
 * beyond setting the result and closing.
 */
package com.taltalor.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import com.evmusdt.wallet.R;

import java.io.File;

import unnamed.ActivityInjector2;
import unnamed.BaseActivity;
import unnamed.CallbackAdapter2;
import unnamed.DialogCancelHandler;

/**
 * Maintenance options: clear the browser's cookies, storage and cache, and reload the token
 * lists. Reloading returns RESULT_OK with "com.stormbird.wallet.RESET" so home rebuilds them.
 */
public class AdvancedSettingsActivity extends BaseActivity {
    /** A running clean-up the progress dialog's cancel stops (DialogCancelHandler kind 1). */
    public CallbackAdapter2 pendingTask;

    /**
     * Bound to the main looper so the worker thread can hand UI work back to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ProgressDialog progressDialog;

    public AdvancedSettingsActivity() {
        addOnContextAvailableListener(new ActivityInjector2(this, 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_settings);
        setupToolbar();
        setToolbarTitle(R.string.title_advanced);
        findViewById(R.id.setting_clear_browser_cache).setOnClickListener(v -> clearBrowserCache());
        findViewById(R.id.setting_reload_tokens).setOnClickListener(v -> reloadTokens());
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }

    private void clearBrowserCache() {
        // The field keeps the dialog for onDestroy; the worker's callback dismisses the local
        // copy.
        ProgressDialog progress = progressDialog = new ProgressDialog(this);
        progress.setMessage(getString(R.string.message_wait));
        progress.setOnCancelListener(new DialogCancelHandler(this, 1));
        progress.show();
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
        // Deletion runs off the main thread; the dialog stays up until the posted callback runs.
        new Thread(() -> {
            deleteContents(getCacheDir());
            handler.post(() -> {
                if (isFinishing()) return;
                progress.dismiss();
                Toast.makeText(this, R.string.toast_browser_cache_cleared, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    private static void deleteContents(File dir) {
        // listFiles returns null when the path is not a readable directory, which ends the
        // recursion. Children are deleted before their directory because File.delete fails on a
        // non-empty one. For example, cache/a/b.txt deletes b.txt and then a, and the top cache
        // directory itself is kept.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    private void reloadTokens() {
        Intent result = new Intent();
        result.putExtra("com.stormbird.wallet.RESET", true);
        setResult(RESULT_OK, result);
        finish();
    }
}
