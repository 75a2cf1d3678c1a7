/*
 * Holds the fixed facts of one type parameter, all set once in the constructor, and answers the
 * TypeParam accessors straight from them. The two derived objects, the type constructor and the
 * default type, are created on first request behind a null check and cached in the two mutable
 * fields, so every later call returns the same instance. Upper bounds are left to subclasses.
 */
package unnamed;

import java.util.List;

/**
 * The fixed part of a type parameter: owner, annotations, name, index, variance and source. The
 * type constructor and default type are made once, on first use, since both point back at this
 * parameter.
 */
public abstract class BaseTypeParam implements TypeParam {
    public final DeclarationDescriptor containingDeclaration;
    public final ItemCollection annotations;
    public final boolean reified;
    public final int variance;
    public final UnderlyingName name;
    public final int index;
    public final SourceInfo source;
    public TypeParamConstructor typeConstructor;
    public AnnotatedType defaultType;

    public BaseTypeParam(DeclarationDescriptor containingDeclaration, ItemCollection annotations, boolean reified, int variance,
            UnderlyingName name, int index, SourceInfo source) {
        this.containingDeclaration = containingDeclaration;
        this.annotations = annotations;
        this.reified = reified;
        this.variance = variance;
        this.name = name;
        this.index = index;
        this.source = source;
    }

    @Override
    public abstract List getUpperBounds();

    public DeclarationDescriptor getContainingDeclaration() {
        return this.containingDeclaration;
    }

    @Override
    public ItemCollection getAnnotations() {
        return this.annotations;
    }

    @Override
    public UnderlyingName getName() {
        return this.name;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public boolean isReified() {
        return this.reified;
    }

    @Override
    public int getVariance() {
        return this.variance;
    }

    @Override
    public SourceInfo getSource() {
        return this.source;
    }

    /**
     * The parameter is its own original, so callers asking for the original get this same object
     * back.
     */
    @Override
    public TypeParam getOriginal() {
        return this;
    }

    @Override
    public DescriptorSource getTypeConstructor() {
        // Built on the first call rather than in the constructor; until then typeConstructor stays
        // null, so it should be read through this getter, not the field.
        if (this.typeConstructor == null) {
            this.typeConstructor = new TypeParamConstructor(this);
        }
        return this.typeConstructor;
    }

    @Override
    public AnnotatedType getDefaultType() {
        if (this.defaultType == null) {
            this.defaultType = new TypeParamType(this, false);
        }
        return this.defaultType;
    }
}
