package unnamed;

/**
 * Hears each text value a source produces, such as a log line passed on to it.
 */
public interface ValueListener {
    void onValue(String value);
}
