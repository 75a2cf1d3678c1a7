/*
 * Immutable value that bundles a notification id, a Notification and a foreground service type,
 * with equality and hashing over all three fields.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundServiceInfo {

    public final int notificationId;

    public final Notification notification;

    public final int foregroundServiceType;

    public ForegroundServiceInfo(int i, Notification notification, int i2) {
        this.notificationId = i;
        this.notification = notification;
        this.foregroundServiceType = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ForegroundServiceInfo other = (ForegroundServiceInfo) obj;
        if (this.notificationId == other.notificationId && this.foregroundServiceType == other.foregroundServiceType) {
            // The ints are compared first; the notification must be non-null, or this and hashCode
            // throw NullPointerException.
            return this.notification.equals(other.notification);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (id * 31 + type) * 31 plus the notification hash. For example, id 1 and type 2
        // give 33 * 31 = 1023 plus that hash, so objects that equals matches always hash alike.
        return this.notification.hashCode() + (((this.notificationId * 31) + this.foregroundServiceType) * 31);
    }

    @Override
    public final String toString() {
        return "ForegroundInfo{mNotificationId=" + this.notificationId + ", mForegroundServiceType=" + this.foregroundServiceType + ", mNotification=" + this.notification + '}';
    }
}
