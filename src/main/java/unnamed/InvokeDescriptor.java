package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The invoke function of a function type class. It is created bare and filled in by initialize,
 * because its value parameters need the descriptor itself as their owner.
 */
public class InvokeDescriptor {
    public final FunctionClass containingDeclaration;
    public final InvokeDescriptor original;
    /**
     * 1 declaration, 2 fake override, 3 delegation, 4 synthesized.
     */
    public final int kind;
    public final boolean isSuspend;
    /**
     * Set when the parameter names were made up from the type parameters rather than declared.
     */
    public boolean parameterNamesSynthesized;
    public ReceiverParameterDescriptor extensionReceiverParameter;
    public ReceiverParameterDescriptor dispatchReceiverParameter;
    public List contextReceiverParameters = Collections.emptyList();
    public List typeParameters = Collections.emptyList();
    public List valueParameters = Collections.emptyList();
    public UnderlyingTypeRef returnType;
    /**
     * 1 final, 2 sealed, 3 open, 4 abstract.
     */
    public int modality;
    public Visibility visibility;

    public InvokeDescriptor(FunctionClass containingDeclaration, InvokeDescriptor original, int kind, boolean isSuspend) {
        this.containingDeclaration = containingDeclaration;
        this.original = original;
        this.kind = kind;
        this.isSuspend = isSuspend;
    }

    public InvokeDescriptor initialize(ReceiverParameterDescriptor extensionReceiverParameter,
            ReceiverParameterDescriptor dispatchReceiverParameter, List contextReceiverParameters,
            List typeParameters, List valueParameters, UnderlyingTypeRef returnType, int modality,
            Visibility visibility) {
        this.extensionReceiverParameter = extensionReceiverParameter;
        this.dispatchReceiverParameter = dispatchReceiverParameter;
        // Copies, so later changes to the caller's lists don't reach the descriptor.
        this.contextReceiverParameters = Collections.unmodifiableList(new java.util.ArrayList(contextReceiverParameters));
        this.typeParameters = Collections.unmodifiableList(new java.util.ArrayList(typeParameters));
        this.valueParameters = Collections.unmodifiableList(new java.util.ArrayList(valueParameters));
        this.returnType = returnType;
        this.modality = modality;
        this.visibility = visibility;
        return this;
    }
}
