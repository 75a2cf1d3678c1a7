package unnamed;

/**
 * A captured type: a fixed unknown type standing for a projected argument, as the type checker
 * uses it. lowerType is the type it is known to be a supertype of (from an in projection), or null.
 * Its members are never looked up, so its scope throws.
 */
public final class NewCapturedTypeRef extends PlainSimpleType {
    public final int captureStatus;
    public final NewCapturedTypeConstructorRef constructor;
    public final ResolvedType lowerType;
    public final TypeAttributeSet attributes;

    /**
     * mask says which trailing arguments were left at their defaults; the one left out marks
     * progressive mode, which nothing here reads.
     */
    public NewCapturedTypeRef(int captureStatus, NewCapturedTypeConstructorRef constructor, ResolvedType lowerType,
            TypeAttributeSet attributes, boolean nullable, int mask) {
        super(nullable);
        Intrinsics.checkNotNullParameter(constructor, "constructor");
        this.captureStatus = captureStatus;
        this.constructor = constructor;
        this.lowerType = lowerType;
        this.attributes = attributes;
    }

    @Override
    public SetProvider getDeclarationDescriptor() {
        // Kind 1 is the scope kind of captured types.
        return ErrorTypes.createErrorType(1, true);
    }

    @Override
    public DescriptorSource getTypeConstructor() {
        return this.constructor;
    }

    @Override
    public TypeAttributeSet getAttributes() {
        return this.attributes;
    }

    @Override
    public UnderlyingTypeRef A0_2(boolean newNullability) {
        return new NewCapturedTypeRef(this.captureStatus, this.constructor, this.lowerType, this.attributes, newNullability, 0);
    }

    @Override
    public UnderlyingTypeRef B0_2(TypeAttributeSet newAttributes) {
        return new NewCapturedTypeRef(this.captureStatus, this.constructor, this.lowerType, newAttributes, this.nullable, 0);
    }

    @Override
    public String toString() {
        return "Captured(" + this.constructor.projection + ")" + (this.nullable ? "?" : "");
    }
}
