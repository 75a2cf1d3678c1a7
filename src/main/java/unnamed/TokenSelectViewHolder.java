package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.taltalor.app.widget.AddressIcon;

/**
 * A token to pick for a swap: radio, icon, name, balance, and whether it is verified or only
 * listed. The adapter looks the views up after inflating.
 */
public final class TokenSelectViewHolder extends AppViewHolder {
    public MaterialRadioButton radio;
    public AddressIcon tokenIcon;
    public TextView name;
    public TextView balance;
    public View layoutListItem;
    public View verifiedBadge;
    public TextView listedLabel;

    public TokenSelectViewHolder(View itemView) {
        super(itemView);
    }
}
