package unnamed;

import android.widget.RadioGroup;

import com.taltalor.app.ui.BitcoinMessageSignActivity;
import com.taltalor.app.ui.BitcoinSendActivity;

/**
 * A radio choice changed. Kind 0: the signature format picked on the message signing screen, so
 * the diagnostics, which name the selected format, are rebuilt and the buttons re-checked. Kind
 * 1: the fee speed on the Bitcoin send screen, so the shown preview no longer matches and is
 * dropped.
 */
public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Object activity;
    public final int kind;

    public RadioChangeListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (kind == 1) {
            ((BitcoinSendActivity) activity).resetPreview();
            return;
        }
        BitcoinMessageSignActivity screen = (BitcoinMessageSignActivity) activity;
        screen.refreshDiagnostics();
        screen.updateButtons();
    }
}
