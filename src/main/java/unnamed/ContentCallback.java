package unnamed;

import android.view.View;

/**
 * Receives content offered to a view. Returns the part it did not consume (the payload itself
 * when it consumed nothing), or null when it consumed all of it.
 */
public interface ContentCallback extends ContentHandler {
    ContentPayload onReceiveContent(View view, ContentPayload payload);
}
