package unnamed;

import java.util.List;

/**
 * A type parameter of a class, function or alias. Its type constructor is the key under which a
 * substitution maps it to an argument.
 */
public interface TypeParam extends DescriptorNode, AnnotatedElementHolder {
    UnderlyingName getName();

    /**
     * Position in the owner's parameter list, counted from 0.
     */
    int getIndex();

    boolean isReified();

    /**
     * Declared variance: 1 invariant, 2 in, 3 out.
     */
    int getVariance();

    SourceInfo getSource();

    /**
     * The declared bounds as AnnotatedType values, in declaration order.
     */
    List getUpperBounds();

    DescriptorSource getTypeConstructor();

    /**
     * The type that stands for this parameter (the T in a use of T).
     */
    AnnotatedType getDefaultType();

    @Override
    TypeParam getOriginal();
}
