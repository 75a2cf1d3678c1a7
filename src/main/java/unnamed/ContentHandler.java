package unnamed;

/**
 * Something a view hands content to when it is pasted, dropped or sent by a keyboard.
 */
public interface ContentHandler {
}
