package unnamed;

/**
 * The steps a wallet list screen hands to its listener: deliver a value, start watching the
 * wallet store, and go back home after a result.
 */
public interface TaskAction {
    void dispatch(Object value);

    void subscribe();

    void openHome(Object result);
}
