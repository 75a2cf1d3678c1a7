package unnamed;

import android.content.Intent;

/**
 * Takes an intent once the task it waited for is complete (such as a link to open after the
 * app update flow).
 */
public interface IntentHandler {
    void handle(Intent intent);
}
