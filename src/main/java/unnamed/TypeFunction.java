package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * TypeExpander.expandType as a function object, so a type's enhancement can be expanded the same
 * way as the type itself.
 */
public final class TypeFunction extends Lambda implements Function1 {
    public final int kind;
    public final Object receiver;

    public TypeFunction(int arity, int kind, Object receiver) {
        super(arity);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object type) {
        return ((TypeExpander) this.receiver).expandType((TypeMarker) type);
    }
}
