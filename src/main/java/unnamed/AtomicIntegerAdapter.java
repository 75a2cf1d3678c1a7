package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerAdapter extends j36 {
    public AtomicIntegerAdapter() {
    }
    
    @Override
    public final Object b(final on2 jsonReader) {
        try {
            // If M throws NumberFormatException, the caller sees it wrapped in oo2, not the raw
            // exception.
            return new AtomicInteger(jsonReader.M());
        }
        catch (NumberFormatException cause) {
            throw new oo2(cause);
        }
    }
    
    @Override
    public final void c(final mp2 jsonWriter, final Object atomicInteger) {
        // Writes the current value only, so the AtomicInteger instance itself is never carried
        // through.
        jsonWriter.L(((AtomicInteger)atomicInteger).get());
    }
}
