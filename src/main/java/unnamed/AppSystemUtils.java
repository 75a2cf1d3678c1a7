/*
 * Static helpers that each wrap a single platform call: building notification channels, making a
 * short vibration, formatting and converting dates, and setting options on bitmap decoding and a
 * strict-mode policy builder. Each method makes one call and returns the result or changes its
 * argument in place, and no state is shared between them.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.StrictMode;
import android.os.VibrationEffect;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class AppSystemUtils {
    public static NotificationChannel createTaltaLorChannel(String channelName) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, and the id is fixed, so every call
        // describes the same channel and only its visible name changes.
        return new NotificationChannel("TALTALOR CHANNEL", channelName, 4);
    }

    public static NotificationChannel getGmsAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been registered.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createGmsAvailabilityChannel(String channelName) {
        return new NotificationChannel("com.google.android.gms.availability", channelName, 4);
    }

    public static VibrationEffect createShortVibration() {
        // A 200 ms one-shot pulse, where -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device
        // chooses the strength.
        return VibrationEffect.createOneShot(200L, -1);
    }

    public static String formatIsoDate(LocalDateTime localDateTime) {
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
