package unnamed;

/**
 * The popup a request context belongs to; asked to lay itself out again when its anchor moves.
 */
public interface RequestOwner {
    void refresh();
}
