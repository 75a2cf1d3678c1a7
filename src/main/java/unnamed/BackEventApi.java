package unnamed;

import android.window.BackEvent;

/**
 * Reads a platform back gesture event, which exists from API 34; kept apart so older systems
 * never load a class that names BackEvent's getters.
 */
public final class BackEventApi {
    public static final BackEventApi INSTANCE = new BackEventApi();

    private BackEventApi() {
    }

    public float getTouchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public float getTouchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }

    public float getProgress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public int getSwipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }
}
