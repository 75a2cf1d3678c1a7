package unnamed;

import java.util.List;

/**
 * Types are compared structurally, i.e. via equals.
 *
 */
public
abstract class AnnotatedType
implements AnnotatedElementHolder, TypeMarker
{

    public int cachedHash;

    public abstract SetProvider getDeclarationDescriptor();

    public abstract List getArguments();

    public abstract AnnotationOwner getAnnotationOwner();

    public abstract boolean isMarkedNullable();

    public abstract AnnotatedType replaceAttributes(TypeAttributes replacement);

    public abstract DescriptorSource getTypeConstructor();

    public abstract InnerType getInnerType();

    @Override
    public final ItemCollection getAnnotations() {
     return AnnotationLookup.annotationsOf(getAnnotationOwner());
    }

    /**
     * The type itself with any lazy wrapper taken off; every inner type is a resolved type.
     */
    public final ResolvedType unwrap() {
      return (ResolvedType) getInnerType();
    }

    /**
     * Annotations and cachedHash play no part. Two types are equal when both have the same
     * nullability and their inner types are equal under TypeContext.DEFAULT.
     */
    @Override
    public final boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof AnnotatedType)) return false;
      if (isMarkedNullable() != ((AnnotatedType) other).isMarkedNullable()) return false;
      InnerType a = getInnerType();
      InnerType b = ((AnnotatedType) other).getInnerType();
      return TypeEquality.areEqual(TypeContext.DEFAULT, a, b);
    }

    @Override
    public final int hashCode() {
      // Zero means not yet computed, so a hash that really is 0 is recomputed on every call.
      int result = cachedHash;
      if (result != 0) return result;

      if (getInnerType() instanceof ErrorType) {
        // Error types take Object's identity hash, so no two of them share one.
        result = super.hashCode();
      } else {
        // For example, a constructor hash of 1, an arguments hash of 1 and nullable give
        // (1*31+1)*31+1 = 993.
        result = getTypeConstructor().hashCode();
        result = result * 31 + getArguments().hashCode();
        result = result * 31 + (isMarkedNullable() ? 1 : 0);
      }
      cachedHash = result;
      return result;
    }


}
