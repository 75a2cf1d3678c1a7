package unnamed;

/**
 * Writes the compact form: no white space at all, except rootSeparator between root values.
 */
public final class MinimalPrinter implements TrafficListener {
    public String rootSeparator = TrafficListener.SPACE_JOINER._value;
    /** The separator set handed over; the compact form always uses ',' and ':'. */
    public Object separators;

    public MinimalPrinter() {
    }

    private static void raw(JsonGenerator g, char c) {
        ((JsonTextWriter) g).writeRaw(c);
    }

    /** Start of an object. */
    @Override
    public void onOpen(JsonGenerator g) {
        raw(g, '{');
    }

    /** Between two root values. */
    @Override
    public void onClose(JsonGenerator g) {
        if (rootSeparator != null) {
            ((JsonTextWriter) g).writeRaw(rootSeparator);
        }
    }

    /** Start of an array. */
    @Override
    public void onStart(JsonGenerator g) {
        raw(g, '[');
    }

    /** Between two array values. */
    @Override
    public void onStop(JsonGenerator g) {
        raw(g, ',');
    }

    /** Between two object entries. */
    @Override
    public void onPause(JsonGenerator g) {
        raw(g, ',');
    }

    /** Between a field name and its value. */
    @Override
    public void onResume(JsonGenerator g) {
        raw(g, ':');
    }

    /** Before the first object entry. */
    @Override
    public void onFinish(JsonGenerator g) {
    }

    /** Before the first array value. */
    @Override
    public void onFailure(JsonGenerator g) {
    }

    /** End of an object with the given number of entries. */
    @Override
    public void onProgress(JsonGenerator g, int entries) {
        raw(g, '}');
    }

    /** End of an array with the given number of values. */
    @Override
    public void onRetry(JsonGenerator g, int values) {
        raw(g, ']');
    }
}
