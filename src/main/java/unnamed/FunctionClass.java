package unnamed;

import java.util.List;

/**
 * A synthetic function type class (Function1, SuspendFunction2, ...). Its type parameters are the
 * value parameter types, each declared "in", followed by the return type.
 */
public class FunctionClass {
    public final List typeParameters;
    public final ReceiverParameterDescriptor thisAsReceiverParameter;

    public FunctionClass(List typeParameters, ReceiverParameterDescriptor thisAsReceiverParameter) {
        this.typeParameters = typeParameters;
        this.thisAsReceiverParameter = thisAsReceiverParameter;
    }

    /**
     * The receiver through which the class's own members, such as invoke, are dispatched.
     */
    public ReceiverParameterDescriptor getContainingScope() {
        return this.thisAsReceiverParameter;
    }
}
