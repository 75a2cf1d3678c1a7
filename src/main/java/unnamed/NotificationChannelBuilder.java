package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Channel of the swap fee reconciliation notices. Its id must stay equal to the channel id the
 * notifier posts to, or the notices are dropped on Android 8+.
 */
public final class NotificationChannelBuilder {
    public static final String CHANNEL_ID = "swap_fee_reconciliation";

    private NotificationChannelBuilder() {
    }

    /**
     * Called before building the channel. Channels need no set-up of their own; creating one
     * that already exists only updates its name.
     */
    public static void prepare() {
    }

    /** A high-importance channel, so a fee mismatch shows as a heads-up notice. */
    public static NotificationChannel buildChannel(String name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
    }
}
