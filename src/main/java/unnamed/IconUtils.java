/*
 * Static helper that builds an adaptive Icon from a content URI through the platform Icon factory.
 * That factory method needs API level 30 or higher.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public abstract class IconUtils
{

    public IconUtils()
    {
    }

    public static Icon createAdaptiveIcon(Uri uri)
    {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }
}
