package unnamed;

import android.view.View;

/**
 * One row of the gas speed list (a speed with its fee and wait time). Tapping the row or
 * checking its button picks that speed.
 */
public final class GasSpeedEntry extends AppViewHolder {
    public GasSpeedEntry(View itemView) {
        super(itemView);
    }

    /** Checking the row's button picks its speed, as a tap on the row does. */
    public static void applyChecked(GasSpeedEntry entry, boolean checked) {
        if (checked && entry.getAdapterPosition() != -1) {
            entry.itemView.performClick();
        }
    }
}
