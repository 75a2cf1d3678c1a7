package unnamed;

/**
 * Writes objects one entry per line, indented two spaces per level, with " : " between name and
 * value; arrays stay on one line as "[ 1, 2 ]". It keeps the nesting level while writing, so each
 * generator takes its own instance.
 */
public final class IndentingPrinter implements TrafficListener, Instantiable<IndentingPrinter> {
    private int nesting;

    public IndentingPrinter() {
    }

    @Override
    public IndentingPrinter createInstance() {
        return new IndentingPrinter();
    }

    private static JsonTextWriter out(JsonGenerator g) {
        return (JsonTextWriter) g;
    }

    private void newLine(JsonGenerator g) {
        JsonTextWriter w = out(g);
        w.writeRaw('\n');
        for (int i = 0; i < nesting; i++) {
            w.writeRaw("  ");
        }
    }

    /** Start of an object. */
    @Override
    public void onOpen(JsonGenerator g) {
        out(g).writeRaw('{');
        nesting++;
    }

    /** Between two root values. */
    @Override
    public void onClose(JsonGenerator g) {
        out(g).writeRaw(' ');
    }

    /** Start of an array. */
    @Override
    public void onStart(JsonGenerator g) {
        out(g).writeRaw('[');
    }

    /** Between two array values. */
    @Override
    public void onStop(JsonGenerator g) {
        out(g).writeRaw(", ");
    }

    /** Between two object entries. */
    @Override
    public void onPause(JsonGenerator g) {
        out(g).writeRaw(',');
        newLine(g);
    }

    /** Between a field name and its value. */
    @Override
    public void onResume(JsonGenerator g) {
        out(g).writeRaw(" : ");
    }

    /** Before the first object entry. */
    @Override
    public void onFinish(JsonGenerator g) {
        newLine(g);
    }

    /** Before the first array value. */
    @Override
    public void onFailure(JsonGenerator g) {
        out(g).writeRaw(' ');
    }

    /** End of an object with the given number of entries. */
    @Override
    public void onProgress(JsonGenerator g, int entries) {
        nesting--;
        if (entries > 0) {
            newLine(g);
        } else {
            out(g).writeRaw(' ');
        }
        out(g).writeRaw('}');
    }

    /** End of an array with the given number of values. */
    @Override
    public void onRetry(JsonGenerator g, int values) {
        out(g).writeRaw(" ]");
    }
}
