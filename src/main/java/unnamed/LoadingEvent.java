package unnamed;

/**
 * Tells the swap screen to show or hide its loading dialog. With a title (a string resource) the
 * dialog is shown with that text; the no-argument form hides it.
 */
public final class LoadingEvent {
    public final boolean visible;
    public final int title;

    public LoadingEvent() {
        this.visible = false;
        this.title = 0;
    }

    public LoadingEvent(int title) {
        this.visible = true;
        this.title = title;
    }
}
