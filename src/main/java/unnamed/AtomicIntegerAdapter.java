package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerAdapter extends TypeAdapter {
    public AtomicIntegerAdapter() {
    }
    
    @Override
    public final Object read(final JsonStreamReader jsonReader) {
        try {
            // If nextInt throws NumberFormatException, the caller sees it wrapped in JsonShapeException, not the raw
            // exception.
            return new AtomicInteger(jsonReader.nextInt());
        }
        catch (NumberFormatException cause) {
            throw new JsonShapeException(cause);
        }
    }
    
    @Override
    public final void write(final JsonStreamWriter jsonWriter, final Object atomicInteger) {
        // Writes the current value only, so the AtomicInteger instance itself is never carried
        // through.
        jsonWriter.value(((AtomicInteger)atomicInteger).get());
    }
}
