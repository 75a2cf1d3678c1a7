package unnamed;

import android.app.Notification;
import android.content.Context;
import android.app.PendingIntent;
import android.os.Build;

/**
 * Collects the parts of one notification in public fields; the notification field carries the
 * icon, sound and flags directly, as the platform object does, and build() joins them.
 */
public final class NotificationBuilder {
    /** Longer titles and texts are cut here, so a runaway string cannot bloat the notification. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    public final Notification notification;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int color;
    public String category;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        this.notification = new Notification();
        // The post time is taken when the builder is made, as the platform builder does.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = Notification.STREAM_DEFAULT;
    }

    public static CharSequence limitText(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public void setFlag(int mask, boolean value) {
        if (value) {
            this.notification.flags |= mask;
        } else {
            this.notification.flags &= ~mask;
        }
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this.context, this.channelId)
                : new Notification.Builder(this.context);
        builder.setWhen(this.notification.when)
                .setSmallIcon(this.notification.icon)
                .setContentTitle(this.contentTitle)
                .setContentText(this.contentText)
                .setContentIntent(this.contentIntent)
                .setColor(this.color)
                .setCategory(this.category)
                .setPriority(this.priority);
        if (this.notification.sound != null) {
            if (this.notification.audioAttributes != null) {
                builder.setSound(this.notification.sound, this.notification.audioAttributes);
            } else {
                builder.setSound(this.notification.sound, this.notification.audioStreamType);
            }
        }
        Notification built = builder.build();
        // Flags such as auto-cancel and ongoing were set on the carried notification.
        built.flags |= this.notification.flags;
        return built;
    }
}
