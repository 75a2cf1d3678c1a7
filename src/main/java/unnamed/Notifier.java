package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.SwapOrdersActivity;

/**
 * Posts the swap order notices of the status workers (completed, failed, pending, refunded).
 * Every notice opens the swap order list with its order highlighted; the order's short id is the
 * notification tag, so a newer notice for the same order replaces the older one.
 */
public final class Notifier {
    public static final String CHANNEL_ID = "swap_order_status";
    private static final String CHANNEL_NAME = "Swap orders";
    private static final int NOTIFICATION_ID = 0x7172;

    private final Context context;

    public Notifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public void notify(String title, String text, String tag) {
        show(title, text, tag);
    }

    /**
     * Shows nothing while the user has not granted notifications (Android 13+); the workers
     * still record the event, so it is not offered again.
     */
    public void show(String title, String text, String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context, SwapOrdersActivity.class).putExtra("swap_order_highlight_id", tag);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, tag == null ? 0 : tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(tag, NOTIFICATION_ID, builder.build());
    }
}
