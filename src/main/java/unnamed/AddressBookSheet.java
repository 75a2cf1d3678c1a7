package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.taltalor.app.swap.rango.RangoAsset;

/**
 * The recipient address book of the Rango swap screen, for one destination asset: the address
 * entered now, which can be saved under a name, and the dialog the book is shown in.
 */
public final class AddressBookSheet {
    public final Activity activity;
    /** The destination asset; its route family decides which saved addresses fit. */
    public final RangoAsset network;
    public final String address;
    public Dialog dialog;

    public AddressBookSheet(Activity activity, RangoAsset network, String address) {
        this.activity = activity;
        this.network = network;
        this.address = address == null ? "" : address.trim();
    }

    /** {@code value} density-independent pixels in pixels on this screen. */
    public int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
