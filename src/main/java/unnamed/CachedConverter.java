package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Works out a value from what a caller holds (a Base10Codec) once and keeps it. A null result
 * is not kept, so it is worked out again on the next request.
 */
public final class CachedConverter {
    public final Function1 converter;
    public Object cached;

    public CachedConverter(Function1 converter) {
        this.converter = converter;
    }

    public Object compute(Base10Codec input) {
        return this.converter.invoke(input);
    }

    /** The kept value, worked out first when there is none; see DispatchLambda case 25. */
    public Object get(Base10Codec input) {
        new DispatchLambda(25, this, input).invoke();
        return this.cached;
    }
}
