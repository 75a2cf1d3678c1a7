package unnamed;

/**
 * One image load that starts once its target's size is known, and is paused, cleared and
 * compared through TaskController.
 */
public interface ImageRequest extends TaskController {
    /** Called when the target's size is known; the load starts with these dimensions. */
    void onSizeReady(int width, int height);
}
