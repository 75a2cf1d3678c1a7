package unnamed;

import android.content.Context;

/**
 * Application-wide settings of the buy (checkout) flow, shared by the screens that offer it.
 */
public final class CheckoutConfig {
    public final Context context;

    public CheckoutConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
