package unnamed;

import android.view.ContentInfo;

/**
 * Holds the platform's ContentInfo for content offered to a view, so it can be handed back
 * unchanged when a listener passes the content on as it came.
 */
public final class ContentInfoWrapper {
    public final ContentInfo contentInfo;

    public ContentInfoWrapper(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public final ContentInfo getContentInfo() {
        return this.contentInfo;
    }

    @Override
    public final String toString() {
        return "ContentInfoCompat{" + this.contentInfo + "}";
    }
}
