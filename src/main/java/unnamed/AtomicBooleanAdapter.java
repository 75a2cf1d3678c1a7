/*
 * Reads a JSON boolean into a new AtomicBoolean, and writes an AtomicBoolean as the boolean it
 * holds when written.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An AtomicBoolean as its current value.
 */
public final class AtomicBooleanAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        return new AtomicBoolean(in.nextBoolean());
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        out.value(((AtomicBoolean) value).get());
    }
}
