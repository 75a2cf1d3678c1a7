/*
 * Holds the fields of a notification action built from a title and a pending intent. It gets a
 * fixed resource icon, an empty extras bundle, a title passed through
 * NotificationTexts.limitLength, and both flags set to true.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import com.evmusdt.wallet.R;

public final class NotificationActionBuilder {
    public IconCompat icon;
    public final PendingIntent pendingIntent;
    public final Bundle extras;
    public final CharSequence title;
    public int color;
    public final boolean allowGeneratedReplies;
    public boolean isEnabled;

    public NotificationActionBuilder(String title, PendingIntent pendingIntent) {
        IconCompat icon = IconCompat.createWithResource(null, "", R.drawable.common_full_open_on_phone);
        Bundle extras = new Bundle();
        boolean isEnabled = true;
        this.isEnabled = isEnabled;
        this.icon = icon;
        int i = icon.getType();
        // Only a resource icon (type 2) sets color, to its resource id.
        if (i == 2) {
            this.color = icon.getResId();
        }
        this.title = NotificationTexts.limitLength(title);
        this.pendingIntent = pendingIntent;
        this.extras = extras;
        // allowGeneratedReplies gets the same true value as isEnabled but is final, so it cannot
        // change later; icon, color and isEnabled stay mutable.
        this.allowGeneratedReplies = isEnabled;
        this.isEnabled = isEnabled;
    }
}
