package unnamed;

/**
 * Building types from other types: nullable copies, flexible types from two bounds, and the
 * enhancement a Java signature adds to a type.
 */
public final class TypeUtilsRef {
    private TypeUtilsRef() {
    }

    public static ResolvedType makeNullable(AnnotatedType type) {
        return type.unwrap().x0(true);
    }

    /**
     * Equal bounds leave nothing flexible, so the lower bound itself is the type.
     */
    public static ResolvedType flexibleType(UnderlyingTypeRef lowerBound, UnderlyingTypeRef upperBound) {
        Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
        Intrinsics.checkNotNullParameter(upperBound, "upperBound");
        if (lowerBound.equals(upperBound)) {
            return lowerBound;
        }
        return new BoundedFlexibleType(lowerBound, upperBound, null);
    }

    /**
     * The enhancement the type carries, or null for a type without one.
     */
    public static AnnotatedType getEnhancement(ResolvedType type) {
        if (type instanceof EnhancedSimpleType) {
            return ((EnhancedSimpleType) type).enhancement;
        }
        if (type instanceof BoundedFlexibleType) {
            return ((BoundedFlexibleType) type).enhancement;
        }
        return null;
    }

    /**
     * The type with its enhancement replaced by the given one. A missing enhancement, or one equal
     * to the type, leaves the plain type.
     */
    public static ResolvedType wrapEnhancement(ResolvedType type, AnnotatedType enhancement) {
        if (type instanceof EnhancedSimpleType) {
            return wrapEnhancement(((EnhancedSimpleType) type).delegate, enhancement);
        }
        if (type instanceof BoundedFlexibleType && ((BoundedFlexibleType) type).enhancement != null) {
            BoundedFlexibleType flexible = (BoundedFlexibleType) type;
            return wrapEnhancement(new BoundedFlexibleType(flexible.lowerBound, flexible.upperBound, null), enhancement);
        }
        if (enhancement == null || enhancement.equals(type)) {
            return type;
        }
        if (type instanceof UnderlyingTypeRef) {
            return new EnhancedSimpleType((UnderlyingTypeRef) type, enhancement);
        }
        FlexibleTypeRef flexible = (FlexibleTypeRef) type;
        return new BoundedFlexibleType(flexible.lowerBound, flexible.upperBound, enhancement);
    }
}
