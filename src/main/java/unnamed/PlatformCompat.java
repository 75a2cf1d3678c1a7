/*
 * Static wrappers around platform APIs added in Android 12 (API 31): building a ContentInfo and
 * setting its flags, link URI and extras, reading the top rounded corners from window insets, and
 * marking a job as expedited. Callers must check the API level first.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class PlatformCompat {
    public static ContentInfo.Builder newContentInfoBuilder(ClipData data, int source) {
        return new ContentInfo.Builder(data, source);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets corner) {
        // 0 and 1 are the top-left and top-right corner positions; the result is null when that
        // corner is not rounded.
        return corner.getRoundedCorner(0);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets corner) {
        return corner.getRoundedCorner(1);
    }

    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
