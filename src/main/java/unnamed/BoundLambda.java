package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A no-argument function that returns the value bound at construction (for kind 7, the first
 * element of a generated sequence).
 */
public final class BoundLambda extends Lambda implements Function0 {
    public final Object value;
    public final int kind;

    public BoundLambda(Object value, int kind) {
        super(0);
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return value;
    }
}
