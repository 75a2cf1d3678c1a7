/*
 * Reads the stored theme, checks the matching radio button, and on each change writes the
 * preference and sets AppCompat's night mode at once.
 */
package com.taltalor.app.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.GasCostFormatter;

/**
 * Light, dark or follow-the-system. The choice is stored as the default preference
 * {@code theme} (0 light, 1 dark, 2 system), the same value the app applies at start, and takes
 * effect at once.
 */
public class SelectThemeActivity extends BaseActivity {
    public static final int THEME_LIGHT = 0;
    public static final int THEME_DARK = 1;
    public static final int THEME_SYSTEM = 2;

    public SelectThemeActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 14));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);
        toolbar();
        setToolbarTitle(R.string.title_select_theme);

        SharedPreferences prefs = GasCostFormatter.getDefaultPreferences(this);
        // When nothing is stored yet, the screen shows the system choice.
        int theme = prefs.getInt("theme", THEME_SYSTEM);
        RadioGroup group = findViewById(R.id.theme_group);
        // Any stored value other than 0 or 1 checks the system row. The button is checked before
        // the listener is attached, so this initial check neither rewrites the preference nor
        // reapplies the theme.
        group.check(theme == THEME_LIGHT ? R.id.theme_light : theme == THEME_DARK ? R.id.theme_dark : R.id.theme_system);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            // Any id other than light or dark maps to system.
            int chosen = checkedId == R.id.theme_light ? THEME_LIGHT : checkedId == R.id.theme_dark ? THEME_DARK : THEME_SYSTEM;
            // apply() writes the preference in the background.
            prefs.edit().putInt("theme", chosen).apply();
            applyTheme(chosen);
        });
    }

    /** Same mapping as at start: system mode follows the device's current night setting. */
    private void applyTheme(int theme) {
        if (theme == THEME_LIGHT) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (theme == THEME_DARK) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // If the device reports neither night yes nor night no (for example, automatic), the
            // app falls back to MODE_NIGHT_FOLLOW_SYSTEM rather than pinning a mode.
            UiModeManager uiManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            if (uiManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if (uiManager.getNightMode() == UiModeManager.MODE_NIGHT_NO) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        }
    }
}
