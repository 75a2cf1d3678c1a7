package unnamed;

import android.app.PendingIntent;
import android.os.Build;

/**
 * helps use correct flags
 *
 */
public abstract class PendingIntentFlags
{
    //pending intent is mutable on SDK 31+ devices, no flag below
    public static final int mutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
            PendingIntent.FLAG_MUTABLE : 0;
}
