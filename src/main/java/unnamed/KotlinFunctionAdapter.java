package unnamed;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Lets a Kotlin function serve where the reactive library takes its own Function type. The kind
 * only tells the call sites apart; every kind calls the function as it is.
 */
public final class KotlinFunctionAdapter implements Function<Object, Object> {
    public final Function1 function;
    public final int kind;

    public KotlinFunctionAdapter(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        return function.invoke(value);
    }
}
