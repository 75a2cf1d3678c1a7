package unnamed;

import android.view.View;

/**
 * The buttons of a wallet warning card: 0 starts the backup the card asks for, 1 puts the warning
 * off.
 */
public final class WarningClickListener implements View.OnClickListener {
    public final WarningData data;
    public final int kind;

    public WarningClickListener(WarningData data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            data.callback.backUpClick(data.wallet);
        } else {
            data.callback.remindMeLater(data.wallet);
        }
    }
}
