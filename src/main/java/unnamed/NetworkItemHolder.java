package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.taltalor.app.widget.TokenIcon;

/**
 * Row of a network picker; the adapter that inflates {@code item_network_radio} fills the view
 * fields.
 */
public final class NetworkItemHolder extends AppViewHolder {
    public MaterialRadioButton radio;
    public TextView name;
    public TextView chainId;
    public View layout;
    public TokenIcon tokenIcon;

    public NetworkItemHolder(View itemView) {
        super(itemView);
    }
}
