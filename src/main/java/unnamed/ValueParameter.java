package unnamed;

/**
 * One value parameter of a function: where it stands, its name and type, and the modifiers a
 * parameter can carry.
 */
public class ValueParameter {
    public final Object containingDeclaration;
    public final ValueParameter original;
    public final int index;
    public final ItemCollection annotations;
    public final UnderlyingName name;
    public final AnnotatedType type;
    public final boolean declaresDefaultValue;
    public final boolean isCrossinline;
    public final boolean isNoinline;
    /**
     * The element type when this is a vararg parameter, else null.
     */
    public final AnnotatedType varargElementType;
    public final Object source;

    public ValueParameter(Object containingDeclaration, ValueParameter original, int index, ItemCollection annotations,
            UnderlyingName name, AnnotatedType type, boolean declaresDefaultValue, boolean isCrossinline,
            boolean isNoinline, AnnotatedType varargElementType, Object source) {
        this.containingDeclaration = containingDeclaration;
        this.original = original;
        this.index = index;
        this.annotations = annotations;
        this.name = name;
        this.type = type;
        this.declaresDefaultValue = declaresDefaultValue;
        this.isCrossinline = isCrossinline;
        this.isNoinline = isNoinline;
        this.varargElementType = varargElementType;
        this.source = source;
    }

    public UnderlyingName getName() {
        return this.name;
    }

    /**
     * The receiver the variable is declared on. A value parameter has none; a property declared
     * as an extension gives its receiver.
     */
    public Object getExtensionReceiver() {
        return null;
    }

    /**
     * The class the variable is declared in, or null when its owner is not a classifier (a
     * function, for a value parameter).
     */
    public ClassifierDescriptor getContainingDeclaration() {
        return this.containingDeclaration instanceof ClassifierDescriptor ? (ClassifierDescriptor) this.containingDeclaration : null;
    }
}
