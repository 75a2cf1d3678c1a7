package unnamed;

/**
 * Receives each new value of a screen's live data.
 */
public interface xu3 {
    void C(Object value);
}
