package unnamed;

import android.content.Context;

import com.taltalor.app.repository.KeyProviderJNIImpl;

/**
 * Application-wide settings of the buy (checkout) flow, shared by the screens that offer it.
 */
public final class CheckoutConfig {
    public final Context context;

    public CheckoutConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The Coinbase Pay app id comes from the app's key provider; without one the buy screen
     * shows a notice and closes.
     */
    public String getCoinbasePayAppId() {
        return new KeyProviderJNIImpl().getCoinbasePayAppId();
    }
}
