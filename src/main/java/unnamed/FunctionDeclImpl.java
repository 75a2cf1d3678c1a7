package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A function or constructor built at run time. It is created bare and filled in by initialize,
 * because its parameters may need the function itself as their owner.
 */
public abstract class FunctionDeclImpl implements FunctionDecl, DeclarationDescriptor, AnnotationOwner, SourcedDecl {
    public final DeclarationDescriptor containingDeclaration;
    /** The function this one was copied from, or null when it is not a copy. */
    public final FunctionDeclImpl original;
    public final UnderlyingName name;
    public final ItemCollection annotations;
    /** 1 declaration, 2 fake override, 3 delegation, 4 synthesized. */
    public final int kind;
    public final SourceElement source;
    public ReceiverParam extensionReceiver;
    public ReceiverParam dispatchReceiver;
    public List contextReceivers = Collections.emptyList();
    public List typeParameters = Collections.emptyList();
    public List valueParameters = Collections.emptyList();
    public AnnotatedType returnType;
    /** 1 final, 2 sealed, 3 open, 4 abstract. */
    public int modality;
    public Visibility visibility;

    protected FunctionDeclImpl(DeclarationDescriptor containingDeclaration, FunctionDeclImpl original,
            UnderlyingName name, ItemCollection annotations, int kind, SourceElement source) {
        this.containingDeclaration = containingDeclaration;
        this.original = original;
        this.name = name;
        this.annotations = annotations;
        this.kind = kind;
        this.source = source;
    }

    public FunctionDeclImpl initialize(ReceiverParam extensionReceiver, ReceiverParam dispatchReceiver,
            List contextReceivers, List typeParameters, List valueParameters, AnnotatedType returnType,
            int modality, Visibility visibility) {
        this.extensionReceiver = extensionReceiver;
        this.dispatchReceiver = dispatchReceiver;
        // Copies, so later changes to the caller's lists don't reach the function.
        this.contextReceivers = Collections.unmodifiableList(new ArrayList(contextReceivers));
        this.typeParameters = Collections.unmodifiableList(new ArrayList(typeParameters));
        this.valueParameters = Collections.unmodifiableList(new ArrayList(valueParameters));
        this.returnType = returnType;
        this.modality = modality;
        this.visibility = visibility;
        return this;
    }

    @Override
    public UnderlyingName getName() {
        return this.name;
    }

    public int getKind() {
        return this.kind;
    }

    public List getContextReceivers() {
        return this.contextReceivers;
    }

    public List getValueParameters() {
        return this.valueParameters;
    }

    @Override
    public ItemCollection getAnnotations() {
        return this.annotations;
    }

    @Override
    public SourceElement getSource() {
        return this.source;
    }

    @Override
    public DescriptorNode getOriginal() {
        return this.original == null ? this : this.original.getOriginal();
    }

    @Override
    public String toString() {
        return "fun " + this.name.asString() + this.getJvmDescriptor();
    }
}
