package unnamed;

import android.window.BackEvent;

/**
 * Holds the touch position, progress and swipe edge that the constructor copies from a platform
 * BackEvent.
 */
public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * @param backEvent the platform {@link BackEvent} to read from.
     */
    public BackEventCompat(BackEvent backEvent) {
        // A null event throws here, before any value is read.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        this.touchX = BackEventApi.INSTANCE.getTouchX(backEvent);
        this.touchY = BackEventApi.INSTANCE.getTouchY(backEvent);
        this.progress = BackEventApi.INSTANCE.getProgress(backEvent);
        // swipeEdge keeps the int edge value exactly as the platform reports it.
        this.swipeEdge = BackEventApi.INSTANCE.getSwipeEdge(backEvent);
    }

    /**
     * Returns a string representation of the object. In general, the {@code toString} method
     * returns a string that "textually represents" this object.
     */
    @Override
    public String toString() {
        return "BackEventCompat{"
                + "touchX="
                + this.touchX
                + ", touchY="
                + this.touchY
                + ", progress="
                + this.progress
                + ", swipeEdge="
                + this.swipeEdge
                + '}';
    }
}
