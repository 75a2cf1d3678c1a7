package unnamed;

/**
 * A message passed to the screen; each kind of message is a subclass.
 */
public abstract class UiMessage {
}
