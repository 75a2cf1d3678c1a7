package unnamed;

import java.util.List;

/**
 * Strict structural equality of types: same constructor, same nullability and equal arguments in
 * the same order. Annotations and attributes play no part.
 */
public final class TypeEquality {
    private TypeEquality() {
    }

    public static boolean areEqual(TypeContext context, InnerType a, InnerType b) {
        if (a == b) {
            return true;
        }
        if (!(a instanceof AnnotatedType) || !(b instanceof AnnotatedType)) {
            return false;
        }
        AnnotatedType left = (AnnotatedType) a;
        AnnotatedType right = (AnnotatedType) b;
        if (left.isMarkedNullable() != right.isMarkedNullable()
                || !left.getTypeConstructor().equals(right.getTypeConstructor())) {
            return false;
        }
        List leftArguments = left.getArguments();
        List rightArguments = right.getArguments();
        if (leftArguments.size() != rightArguments.size()) {
            return false;
        }
        // Arguments compare through their own equals, which for a projection compares the
        // projection kind and then the type, so nested arguments are checked the same way.
        for (int i = 0; i < leftArguments.size(); i++) {
            Object l = leftArguments.get(i);
            Object r = rightArguments.get(i);
            if (l == null ? r != null : !l.equals(r)) {
                return false;
            }
        }
        return true;
    }
}
