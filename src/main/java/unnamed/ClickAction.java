package unnamed;

/**
 * Something a click on its view triggers; c runs it.
 */
public interface ClickAction {
    void c();
}
