/*
 * Reports a fee reconciliation mismatch in two ways. It first starts an operator alert upload,
 * then posts a high-priority notification that opens the swap orders screen with the order
 * highlighted. The upload runs on its own thread and returns without sending when its endpoint or
 * secret is blank. The notification is skipped on Android 13+ when notification permission is
 * missing, and the channel is created on Android 8+ before posting. uploadOperatorAlertBlocking is
 * public and sends the HTTP POST on the calling thread.
 */
package com.taltalor.app.swap;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.taltalor.app.ui.SwapOrdersActivity;
import com.evmusdt.wallet.R;

import java.util.concurrent.TimeUnit;

import unnamed.ClientBuilder;
import unnamed.ErrorMessageFormatter;
import unnamed.HttpBody;
import unnamed.HttpClient;
import unnamed.RawHttpResponse;
import unnamed.JsonTreeParser;
import unnamed.TimberLog;
import unnamed.MediaType;
import unnamed.NotificationBuilder;
import unnamed.NotificationChannelBuilder;
import unnamed.RequestBuilder;

public final class SwapFeeReconciliationNotifier
{
    private static final String CHANNEL_ID = "swap_fee_reconciliation";
    /**
     * Because the id is fixed, a new mismatch replaces the previous notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 0x7171;

    private SwapFeeReconciliationNotifier()
    {
    }

    public static void notifyMismatch(Context context, SwapOrder order)
    {
        // With a null result, the alert payload carries only the order fields.
        notifyMismatch(context, order, null);
    }

    public static void notifyMismatch(Context context,
                                      SwapOrder order,
                                      SwapFeeReconciliationResult result)
    {
        // The upload runs before the permission check, so the operator alert does not depend on
        // the user's notification permission. The application context is passed so the background
        // thread does not hold an Activity.
        uploadOperatorAlert(context.getApplicationContext(), order, result);

        // Android 13 added the POST_NOTIFICATIONS runtime permission; without it, posting would be
        // dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;

        // Notification channels exist from Android 8. Creating a channel that already exists does
        // no harm, so this runs on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannelBuilder.prepare();
            manager.createNotificationChannel(NotificationChannelBuilder.buildChannel(context.getString(R.string.swap_fee_reconciliation_channel)));
        }

        Intent intent = new Intent(context, SwapOrdersActivity.class);
        // order must not be null from here on. The short id is used when present, otherwise the
        // full id.
        intent.putExtra("swap_order_highlight_id", order.shortId != null ? order.shortId : order.id);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new intent replaces the extras of the
        // earlier one. Android 12+ requires a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String orderId = order.shortId != null ? order.shortId : order.id;
        NotificationBuilder builder = new NotificationBuilder(context, CHANNEL_ID);
        builder.notification.icon = R.drawable.ic_launcher_foreground;
        builder.contentTitle = NotificationBuilder.limitText(context.getString(R.string.title_swap_fee_reconciliation));
        builder.contentText = NotificationBuilder.limitText(context.getString(R.string.message_swap_fee_reconciliation, orderId));
        builder.contentIntent = pendingIntent;
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        // Priority applies only before Android 8; from then on the channel importance decides.
        builder.priority = Notification.PRIORITY_HIGH;

        androidx.core.app.NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }

    private static void uploadOperatorAlert(Context context,
                                            SwapOrder order,
                                            SwapFeeReconciliationResult result)
    {
        // An empty endpoint or secret leaves the operator alert disabled.
        String endpoint = "";
        String secret = "";
        if (isBlank(endpoint) || isBlank(secret)) return;

        // A separate named thread keeps the network call off the caller's thread, which may be the
        // main thread.
        new Thread(() -> uploadOperatorAlertBlocking(context, order, result), "SwapFeeAlert").start();
    }

    private static boolean isBlank(String value)
    {
        return value == null || value.trim().isEmpty();
    }

    public static void uploadOperatorAlertBlocking(Context context,
                                                    SwapOrder order,
                                                    SwapFeeReconciliationResult result)
    {
        // Unlike uploadOperatorAlert, this method does not check for a blank endpoint or secret.
        // Any exception from building or running the request is caught below and logged.
        String endpoint = "";
        String secret = "";

        ClientBuilder clientBuilder = new ClientBuilder();
        // Read and write wait at most 10 seconds each; the connect timeout keeps the client
        // default.
        clientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        HttpClient client = new HttpClient(clientBuilder);

        try
        {
            RequestBuilder requestBuilder = new RequestBuilder(9);
            requestBuilder.url(endpoint);
            requestBuilder.header("Authorization", "Bearer " + secret);
            requestBuilder.header("Content-Type", "application/json");
            requestBuilder.post(HttpBody.create(SwapFeeAlertPayload.build(order, result), MediaType.get("application/json")));

            // try-with-resources closes the response so its connection is released.
            try (RawHttpResponse response = client.newCall(requestBuilder.build()).execute())
            {
                // A non-success status is only logged, and the alert is not retried.
                if (!response.isSuccessful())
                {
                    TimberLog.logger.warn("Swap fee alert webhook failed with HTTP %d", response.code);
                }
            }
        }
        catch (Exception e)
        {
            // Every exception is caught here, so the caller never sees an upload failure.
            TimberLog.logger.warn(ErrorMessageFormatter.format(e.getMessage(), ""));
        }
    }
}
