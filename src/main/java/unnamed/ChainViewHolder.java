package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.taltalor.app.widget.TokenIcon;

/**
 * One row of the chain picker: the chain's icon, name and id, and the radio button that marks
 * the chosen chain. The adapter fills in the views once when it creates the row.
 */
public final class ChainViewHolder extends AppViewHolder {
    public MaterialRadioButton radioButton;
    public TextView nameView;
    public TextView chainIdView;
    public View itemLayout;
    public TokenIcon chainIcon;

    public ChainViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Whether the radio button reacts to taps itself. The picker keeps it passive and clears it,
     * so only the row's click decides the choice.
     */
    public void setSelectable(boolean selectable) {
        if (radioButton == null) return;
        radioButton.setClickable(selectable);
        if (!selectable) radioButton.setChecked(false);
    }
}
