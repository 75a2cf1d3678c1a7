package unnamed;

import android.content.Context;

/**
 * The context broadcast receivers are registered with; the application context, so a receiver
 * does not keep an activity alive.
 */
public final class ReceiverHost {
    public final Context context;

    public ReceiverHost(Context context) {
        this.context = context.getApplicationContext();
    }
}
