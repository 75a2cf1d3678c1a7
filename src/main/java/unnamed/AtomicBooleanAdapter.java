package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An AtomicBoolean as its current value.
 */
public final class AtomicBooleanAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader2 in) {
        return new AtomicBoolean(in.nextBoolean());
    }

    @Override
    public void write(JsonWriter2 out, Object value) {
        out.value(((AtomicBoolean) value).get());
    }
}
