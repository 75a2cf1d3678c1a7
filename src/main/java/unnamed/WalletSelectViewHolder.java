/*
 * Holds the views for one row of a wallet selection list: root, icon, title, subtitle and a radio
 * button. The constructor passes only the root view to AppViewHolder, so every field stays null
 * until it is assigned.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class WalletSelectViewHolder extends AppViewHolder {

    public View rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public MaterialRadioButton selectionButton;

    public WalletSelectViewHolder(View param1) {
        super(param1);
    }
}
