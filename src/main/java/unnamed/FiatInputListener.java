package unnamed;

/**
 * The screen an {@link com.taltalor.app.widget.InputFiatView} reports to; the view's text
 * watcher hands each typed fiat amount to it.
 */
public interface FiatInputListener {
}
