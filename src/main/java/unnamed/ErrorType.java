package unnamed;

import java.util.List;

/**
 * A type that could not be resolved. It keeps why (kind and its parameters) for messages, and
 * answers lookups through its error scope.
 */
public final class ErrorType extends PlainSimpleType {
    public final DescriptorSource constructor;
    public final ErrorScope memberScope;
    public final ErrorTypeKind kind;
    public final List arguments;
    public final String[] formatParams;
    public final String debugMessage;

    public ErrorType(DescriptorSource constructor, ErrorScope memberScope, ErrorTypeKind kind, List arguments,
            boolean nullable, String[] formatParams) {
        super(nullable);
        this.constructor = constructor;
        this.memberScope = memberScope;
        this.kind = kind;
        this.arguments = arguments;
        this.formatParams = formatParams;
        this.debugMessage = String.format(kind.debugMessage, (Object[]) formatParams);
    }

    @Override
    public SetProvider getDeclarationDescriptor() {
        return this.memberScope;
    }

    @Override
    public List getArguments() {
        return this.arguments;
    }

    @Override
    public DescriptorSource getTypeConstructor() {
        return this.constructor;
    }

    @Override
    public UnderlyingTypeRef A0_2(boolean newNullability) {
        return new ErrorType(this.constructor, this.memberScope, this.kind, this.arguments, newNullability, this.formatParams);
    }

    /**
     * An error type carries no attributes, so there is nothing to replace.
     */
    @Override
    public UnderlyingTypeRef B0_2(TypeAttributeSet newAttributes) {
        return this;
    }

    @Override
    public String toString() {
        return this.constructor + (this.nullable ? "?" : "");
    }
}
