package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A function member that a class gets without declaring it. It is created bare and filled in by
 * initialize, as its parts may need the function itself as their owner.
 */
public final class SimpleFunction {
    public final ClassDescriptorBase containingDeclaration;
    public final UnderlyingName name;
    /**
     * 1 declaration, 2 fake override, 3 delegation, 4 synthesized.
     */
    public final int kind;
    public final ItemCollection annotations;
    public Object extensionReceiverParameter;
    public AnnotatedType returnType;
    public List contextReceiverParameters = Collections.emptyList();
    public List typeParameters = Collections.emptyList();
    public List valueParameters = Collections.emptyList();
    /**
     * The return type of the function this one overrides.
     */
    public UnderlyingTypeRef superReturnType;
    /**
     * 1 final, 2 sealed, 3 open, 4 abstract.
     */
    public int modality;
    public SourceElement source;

    private SimpleFunction(ClassDescriptorBase containingDeclaration, UnderlyingName name, int kind, ItemCollection annotations) {
        this.containingDeclaration = containingDeclaration;
        this.name = name;
        this.kind = kind;
        this.annotations = annotations;
    }

    public static SimpleFunction create(ClassDescriptorBase containingDeclaration, UnderlyingName name, int kind, ItemCollection annotations) {
        Intrinsics.checkNotNullParameter(containingDeclaration, "containingDeclaration");
        Intrinsics.checkNotNullParameter(name, "name");
        return new SimpleFunction(containingDeclaration, name, kind, annotations);
    }

    public SimpleFunction initialize(Object extensionReceiverParameter, AnnotatedType returnType,
            List contextReceiverParameters, List typeParameters, List valueParameters,
            UnderlyingTypeRef superReturnType, int modality, SourceElement source) {
        this.extensionReceiverParameter = extensionReceiverParameter;
        this.returnType = returnType;
        // Copies, so later changes to the caller's lists don't reach the function.
        this.contextReceiverParameters = Collections.unmodifiableList(new java.util.ArrayList(contextReceiverParameters));
        this.typeParameters = Collections.unmodifiableList(new java.util.ArrayList(typeParameters));
        this.valueParameters = Collections.unmodifiableList(new java.util.ArrayList(valueParameters));
        this.superReturnType = superReturnType;
        this.modality = modality;
        this.source = source;
        return this;
    }

    @Override
    public String toString() {
        return "fun " + this.name.asString() + "()";
    }
}
