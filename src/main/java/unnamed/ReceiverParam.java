package unnamed;

/**
 * The receiver (this) of a member or extension, as a parameter of its function: the type it has
 * and the declaration it belongs to.
 */
public final class ReceiverParam implements ReceiverParameterDescriptor {
    public final DeclarationDescriptor container;
    public final AnnotatedType type;

    public ReceiverParam(DeclarationDescriptor container, AnnotatedType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.container = container;
        this.type = type;
    }

    @Override
    public AnnotatedType getType() {
        return this.type;
    }

    @Override
    public DescriptorNode getOriginal() {
        return this;
    }

    /**
     * The receiver with its type substituted, this one when the type stays, or null when the
     * substitution gives no type that fits a receiver.
     */
    public ReceiverParam substitute(Substitutor substitutor) {
        AnnotatedType substituted = substitutor.substitute(1, this.type);
        if (substituted == null) {
            return null;
        }
        return substituted == this.type ? this : new ReceiverParam(this.container, substituted);
    }

    @Override
    public String toString() {
        return "<this>: " + this.type;
    }
}
