/*
 * Lets an existing TypeParam appear under another owner and position without changing it. The
 * three final fields are set once, and each query either returns a field or asks the wrapped
 * parameter at call time.
 */
package unnamed;

import java.util.List;

/**
 * Delegates to the original type parameter, but reports another container and a shifted index.
 */
public final class InnerCopyTypeParameter implements TypeParam, DeclarationTreeNode {
    public final TypeParam original;
    public final DeclarationTreeNode containingDeclaration;
    public final int indexOffset;

    /**
     * Arguments are stored unchecked. With a null typeParameter, every method that calls into
     * original throws NullPointerException, though toString still gives "null[inner-copy]".
     */
    public InnerCopyTypeParameter(TypeParam typeParameter, DeclarationTreeNode containingDeclaration, int indexOffset) {
        this.original = typeParameter;
        this.containingDeclaration = containingDeclaration;
        this.indexOffset = indexOffset;
    }

    /**
     * Returns true for every instance without reading any state.
     */
    public final boolean L() {
        return true;
    }

    @Override
    public final DeclarationTreeNode g_2() {
        return this.containingDeclaration;
    }

    @Override
    public final ItemCollection getAnnotations() {
        return this.original.getAnnotations();
    }

    @Override
    public final int getIndex() {
        // Example: an original at index 1 with indexOffset 2 gives 3. This is plain int addition
        // with no range check, so a negative offset shifts the index down.
        return this.original.getIndex() + this.indexOffset;
    }

    @Override
    public final UnderlyingName getName() {
        return this.original.getName();
    }

    @Override
    public final SourceInfo getSource() {
        return this.original.getSource();
    }

    @Override
    public final List getUpperBounds() {
        return this.original.getUpperBounds();
    }

    @Override
    public final AnnotatedType getDefaultType() {
        return this.original.getDefaultType();
    }

    @Override
    public final DescriptorSource getTypeConstructor() {
        return this.original.getTypeConstructor();
    }

    @Override
    public final boolean isReified() {
        return this.original.isReified();
    }

    @Override
    public final String toString() {
        return this.original + "[inner-copy]";
    }

    @Override
    public final int getVariance() {
        return this.original.getVariance();
    }

    @Override
    public final TypeParam getOriginal() {
        // Forwards getOriginal instead of returning original itself, so the copy resolves to
        // whatever the wrapped parameter names as its original.
        return this.original.getOriginal();
    }
}
