package unnamed;

/**
 * Receives each new value of a screen's live data.
 */
public interface LiveDataObserver {
    void C(Object value);
}
