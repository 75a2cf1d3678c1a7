package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A captured type: a fixed unknown type standing for a projected argument, as the type checker
 * uses it. lowerType is the type it is known to be a supertype of (from an in projection), or null.
 * Its members are never looked up, so its scope throws.
 */
public final class NewCapturedTypeRef extends UnderlyingTypeRef {
    public static final AnnotationOwner NO_ANNOTATIONS = () -> new EmptyMemberScope();
    public final int captureStatus;
    public final NewCapturedTypeConstructorRef constructor;
    public final ResolvedType lowerType;
    public final TypeAttributeSet attributes;
    public final boolean nullable;

    /**
     * mask says which trailing arguments were left at their defaults; the one left out marks
     * progressive mode, which nothing here reads.
     */
    public NewCapturedTypeRef(int captureStatus, NewCapturedTypeConstructorRef constructor, ResolvedType lowerType,
            TypeAttributeSet attributes, boolean nullable, int mask) {
        Intrinsics.checkNotNullParameter(constructor, "constructor");
        this.captureStatus = captureStatus;
        this.constructor = constructor;
        this.lowerType = lowerType;
        this.attributes = attributes;
        this.nullable = nullable;
    }

    @Override
    public SetProvider getDeclarationDescriptor() {
        // Kind 1 is the scope kind of captured types.
        return ErrorTypes.createErrorType(1, true);
    }

    @Override
    public List getArguments() {
        return Collections.emptyList();
    }

    @Override
    public AnnotationOwner getAnnotationOwner() {
        return NO_ANNOTATIONS;
    }

    @Override
    public boolean isMarkedNullable() {
        return this.nullable;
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

    /**
     * A captured type is the same in every module.
     */
    @Override
    public UnderlyingTypeRef D0_2(TypeRefiner kotlinTypeRefiner) {
        return this;
    }

    @Override
    public String toString() {
        return "Captured(" + this.constructor.projection + ")" + (this.nullable ? "?" : "");
    }
}
