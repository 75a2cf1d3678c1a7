package unnamed;

import android.view.KeyEvent;

/**
 * Handles a key event in place of the window's default dispatch; returns true when consumed.
 */
public interface KeyEventHandler {
    boolean handleKeyEvent(KeyEvent event);
}
