package unnamed;

import com.taltalor.app.ui.MyAddressActivity;

/**
 * Gives the token list of the receive screen its screen, so a tapped token opens that token's
 * receive address there. The screen's own callbacks extend it.
 */
public class AddressActivityHolder {
    public final MyAddressActivity activity;

    public AddressActivityHolder(MyAddressActivity activity) {
        this.activity = activity;
    }
}
