/*
 * Rewrites compiler type references. expandType unwraps a type and sends a simple type, or both
 * bounds of a flexible type, through expandAbbreviation, rebuilding the flexible type only when a
 * bound changed. It then reattaches the original's enhancement, transformed by a TypeFunction
 * bound to this instance. expandAbbreviation replaces a captured constructor with a cached
 * new-style one and makes each part of a nullable intersection nullable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class TypeExpander {
    public static final TypeExpander INSTANCE = new TypeExpander();

    /**
     * Rebuilds captured types and nullable intersection types; any other type is returned unchanged.
     */
    public static UnderlyingTypeRef expandAbbreviation(UnderlyingTypeRef type) {
        DescriptorSource constructor = type.getTypeConstructor();
        IntersectionTypeRef newConstructor = null;
        if (constructor instanceof CapturedTypeConstructorRef) {
            CapturedTypeConstructorRef captured = (CapturedTypeConstructorRef) constructor;
            ProjectionEntry projection = captured.projection;
            ProjectionEntry lowerProjection;
            // Only projection kind 2 supplies a lower type; every other kind leaves lowerType
            // null.
            if (projection.getProjectionKind() == 2) {
                lowerProjection = projection;
            } else {
                lowerProjection = null;
            }
            AnnotatedType projectionType;
            ResolvedType lowerType;
            // lowerType is also null when the projection has no type.
            if (lowerProjection != null && (projectionType = lowerProjection.getType()) != null) {
                lowerType = projectionType.unwrap();
            } else {
                lowerType = null;
            }
            // The replacement constructor is built once and cached on the captured constructor.
            if (captured.newTypeConstructor == null) {
                // The supertypes come from getKeys, are unwrapped in order, and the list is
                // presized from sizeOrDefault.
                Iterable supertypes = (Iterable) captured.getKeys();
                int size = CapacityHints.sizeOrDefault(supertypes);
                ArrayList list = new ArrayList<>(size);
                for (AnnotatedType supertype : (Iterable<AnnotatedType>) supertypes) {
                    list.add(supertype.unwrap());
                }
                ListSupplier supplier = new ListSupplier(list, 1);
                // This instance is stored on the captured constructor, so later calls reuse it and
                // read the supertypes only once.
                captured.newTypeConstructor = new NewCapturedTypeConstructorRef(projection, supplier, null, 8);
            }
            NewCapturedTypeConstructorRef newCaptured = captured.newTypeConstructor;
            Intrinsics.checkNotNull(newCaptured);
            TypeAttributeSet attributes = type.getAttributes();
            boolean markedNullable = type.isMarkedNullable();
            // The rebuilt type keeps the original attributes and nullability.
            return new NewCapturedTypeRef(1, newCaptured, lowerType, attributes, markedNullable, 32);
        }
        // Non-nullable intersections and other constructors skip this block, and the type is
        // returned unchanged.
        if (constructor instanceof IntersectionTypeRef && type.isMarkedNullable()) {
            IntersectionTypeRef intersection = (IntersectionTypeRef) constructor;
            Iterable intersectedTypes = intersection.intersectedTypes;
            int size = CapacityHints.sizeOrDefault(intersectedTypes);
            ArrayList list = new ArrayList<>(size);
            // changed becomes true as soon as one component exists, so only an empty intersection
            // keeps its old constructor.
            boolean changed = false;
            for (AnnotatedType component : (Iterable<AnnotatedType>) intersectedTypes) {
                list.add(TypeUtilsRef.makeNullable(component));
                changed = true;
            }
            if (changed) {
                AnnotatedType alternative = intersection.alternative;
                ResolvedType newAlternative = alternative != null ? TypeUtilsRef.makeNullable(alternative) : null;
                list.isEmpty();
                // The set drops components that compare equal after being made nullable, and keeps
                // them in first-seen order.
                LinkedHashSet set = new LinkedHashSet<>(list);
                set.hashCode();
                newConstructor = new IntersectionTypeRef(set);
                newConstructor.alternative = newAlternative;
            }
            // The type is recreated even when the constructor is unchanged, so this path returns a
            // new object.
            type = (newConstructor != null ? newConstructor : intersection).createType();
        }
        return type;
    }

    public final ResolvedType expandType(TypeMarker type) {
        Intrinsics.checkNotNullParameter(type, "type");

        // Any marker that is not an AnnotatedType is rejected with IllegalArgumentException.
        if (!(type instanceof AnnotatedType)) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        ResolvedType unwrapped = ((AnnotatedType) type).unwrap();
        ResolvedType expanded;
        if (unwrapped instanceof UnderlyingTypeRef) {
            expanded = expandAbbreviation((UnderlyingTypeRef) unwrapped);
        } else {
            // Unwrapped types other than UnderlyingTypeRef or FlexibleTypeRef throw
            // ResponseException(8).
            if (!(unwrapped instanceof FlexibleTypeRef)) {
                throw new ResponseException(8);
            }
            FlexibleTypeRef flexible = (FlexibleTypeRef) unwrapped;
            UnderlyingTypeRef upperBound = flexible.upperBound;
            UnderlyingTypeRef lowerBound = flexible.lowerBound;
            UnderlyingTypeRef newLower = expandAbbreviation(lowerBound);
            UnderlyingTypeRef newUpper = expandAbbreviation(upperBound);
            // The identity check keeps the original flexible type when expandAbbreviation returned
            // both bounds as the same objects.
            expanded = newLower == lowerBound && newUpper == upperBound
                    ? unwrapped
                    : TypeUtilsRef.flexibleType(newLower, newUpper);
        }
        TypeFunction transform = new TypeFunction(1, 4, this);
        // The enhancement is read from the original unwrapped type, not from the expanded one.
        AnnotatedType enhancement = TypeUtilsRef.getEnhancement(unwrapped);
        return TypeUtilsRef.wrapEnhancement(expanded, enhancement != null ? (AnnotatedType) transform.invoke(enhancement) : null);
    }
}
