package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The method filter of a class member index: kind 10 keeps a method when the index's member
 * filter accepts it and it is not an Object method redeclared in an interface.
 */
public final class FilterFunction extends Lambda implements Function1 {
    public final LazyClassMemberIndex owner;
    public final int kind;

    public FilterFunction(LazyClassMemberIndex owner, int kind) {
        super(1);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object member) {
        switch (this.kind) {
            case 10: {
                FunctionMember method = (FunctionMember) member;
                Intrinsics.checkNotNullParameter(method, "m");
                return (Boolean) this.owner.memberFilter.invoke(method) && !method.isObjectMethodInInterface();
            }
            default:
                throw new IllegalStateException("No filter of kind " + this.kind);
        }
    }
}
