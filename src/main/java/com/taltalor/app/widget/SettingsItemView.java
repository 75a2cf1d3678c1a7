/*
 * Inflates the row layout, then fills title, subtitle and switch visibility from the
 * SettingsItemView styleable. Callers can later change the title and subtitle, and the toggle
 * methods read and set the switch's checked state.
 */
package com.taltalor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * One row of the settings lists: title, optional subtitle and, for on/off settings, a switch that
 * the row's click listener flips before it tells the setting.
 */
public class SettingsItemView extends LinearLayout {
    public final TextView titleView;
    public final TextView subtitleView;
    public final SwitchMaterial switchView;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_settings, this);
        titleView = findViewById(R.id.setting_title);
        subtitleView = findViewById(R.id.setting_subtitle);
        switchView = findViewById(R.id.setting_switch);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsItemView, 0, 0);
        try {
            titleView.setText(a.getString(R.styleable.SettingsItemView_settingTitle));
            // Routed through setSubtitle so a row with no subtitle attribute hides that line
            // instead of leaving an empty gap.
            setSubtitle(a.getString(R.styleable.SettingsItemView_settingSubtitle));
            // The switch shows only when the attribute is true; the toggle methods still act on it
            // when it is hidden.
            switchView.setVisibility(a.getBoolean(R.styleable.SettingsItemView_settingSwitch, false) ? View.VISIBLE : View.GONE);
        } finally {
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        // Null or zero-length text gives GONE, so the title has the row to itself.
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public boolean getToggleState() {
        return switchView.isChecked();
    }

    public void setToggleState(boolean checked) {
        // Sets the state directly; a change listener on the switch itself still fires if the state
        // changes.
        switchView.setChecked(checked);
    }
}
