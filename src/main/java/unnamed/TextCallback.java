package unnamed;

/**
 * Hears text a page or signing screen produces: a plain line, or a message object it passes on.
 */
public interface TextCallback {
    void onText(String text);

    void onMessage(Object message);
}
