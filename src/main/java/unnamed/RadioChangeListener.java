package unnamed;

import android.widget.RadioGroup;

import com.taltalor.app.ui.BitcoinMessageSignActivity;

/**
 * The signature format picked on the message signing screen changed (kind 0): the diagnostics,
 * which name the selected format, are rebuilt and the buttons re-checked.
 */
public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final BitcoinMessageSignActivity activity;
    public final int kind;

    public RadioChangeListener(BitcoinMessageSignActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.refreshDiagnostics();
        activity.updateButtons();
    }
}
