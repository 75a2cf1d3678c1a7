package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.WalletPage;

import java.util.ArrayList;

import unnamed.BottomNavClickListener;

/**
 * The home screen's tab bar: wallet, activity, browser and settings. A tap selects the page and
 * tells the listener; the settings tab carries a badge while any reason for it (e.g.
 * "needsBackup") is listed in {@link #settingsBadgeKeys}.
 */
public class AWalletBottomNavigationView extends LinearLayout {
    /** Read by the click listener only to load this class. */
    public static int CLASS_ID = 0;

    /** Receives the page the user picked. */
    public interface OnPageSelectedListener {
        void onPageSelected(WalletPage page);
    }

    public final ArrayList<String> settingsBadgeKeys = new ArrayList<>();

    private final View[] tabs;
    private final View settingsBadge;
    private OnPageSelectedListener listener;
    private WalletPage selected;

    public AWalletBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_navigation, this, true);
        tabs = new View[] {
                findViewById(R.id.wallet_tab),
                findViewById(R.id.activity_tab),
                findViewById(R.id.browser_tab),
                findViewById(R.id.settings_tab)
        };
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(new BottomNavClickListener(this, i));
        }
        settingsBadge = findViewById(R.id.settings_badge);
    }

    public void setListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A user's choice: highlights the tab and reports it.
     */
    public void selectPage(WalletPage page) {
        setSelectedPage(page);
        if (listener != null) {
            listener.onPageSelected(page);
        }
    }

    /**
     * Highlights the tab without reporting, for pages the app opens itself.
     */
    public void setSelectedPage(WalletPage page) {
        selected = page;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == page.ordinal());
        }
    }

    public WalletPage getSelectedPage() {
        return selected;
    }

    public void showOrHideSettingsBadge() {
        settingsBadge.setVisibility(settingsBadgeKeys.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
