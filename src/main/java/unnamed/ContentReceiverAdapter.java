/*
 * Bridges the platform content-receive listener to a ContentHandler. Each received ContentInfo is
 * wrapped in a ContentPayload and passed to the handler, which is cast to ContentCallback. The
 * handler's answer is then mapped back to a ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import java.util.Objects;

public final class ContentReceiverAdapter implements OnReceiveContentListener {
    public final ContentHandler callback;

    public ContentReceiverAdapter(ContentHandler contentHandler) {
        this.callback = contentHandler;
    }

    public final ContentInfo onReceiveContent(View view, ContentInfo contentInfo) {
        ContentPayload payload = new ContentPayload(new ContentInfoWrapper(contentInfo));
        ContentPayload result = ((ContentCallback) this.callback).onReceiveContent(view, payload);
        // A null result is passed on as null, which the platform reads as all content consumed.
        if (result == null) {
            return null;
        }
        // If the handler returns the very payload it was given, the original ContentInfo goes back
        // without unwrapping.
        if (result == payload) {
            return contentInfo;
        }
        ContentInfo contentInfoObj = result.wrapper.getContentInfo();
        Objects.requireNonNull(contentInfoObj);
        return contentInfoObj;
    }
}
