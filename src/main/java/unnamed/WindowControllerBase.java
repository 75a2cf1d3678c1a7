package unnamed;

/**
 * Controls a window's system bars and keyboard; subclasses do it the way the platform level
 * they run on allows. Type arguments are WindowInsetsCompat.Type bits (1 status bars, 2
 * navigation bars, 8 keyboard).
 */
public abstract class WindowControllerBase {
    public final int kind;

    public WindowControllerBase(int kind) {
        this.kind = kind;
    }

    /** Whether the status bar draws dark icons for a light background. */
    public abstract boolean isFullscreen();

    public abstract void setFullscreen(boolean light);

    /** Bars shown by a swipe stay only until the next swipe hides them. */
    public abstract void setImmersiveMode();

    /** Shows the bars (and keyboard) whose type bits are set. */
    public abstract void applyFlags(int types);

    /** Hides the status and navigation bars. */
    public abstract void applyDefaults();
}
