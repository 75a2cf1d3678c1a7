package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The constructor of an intersection type (A & B): its supertypes are the intersected types.
 * alternative, when set, is a type the intersection may be shown or used as instead. Two
 * intersections are equal when they intersect the same types.
 */
public final class IntersectionTypeRef implements DescriptorSource {
    public final LinkedHashSet intersectedTypes;
    public AnnotatedType alternative;
    private final int hashCode;

    public IntersectionTypeRef(Collection typesToIntersect) {
        Intrinsics.checkNotNullParameter(typesToIntersect, "typesToIntersect");
        this.intersectedTypes = new LinkedHashSet(typesToIntersect);
        this.hashCode = this.intersectedTypes.hashCode();
    }

    /**
     * The non-nullable simple type made of this constructor, with no arguments or attributes.
     */
    public UnderlyingTypeRef createType() {
        return new IntersectionType(this, false, null);
    }

    /**
     * An intersection has no declaration.
     */
    @Override
    public DescriptorNode getRoot() {
        return null;
    }

    @Override
    public Collection getKeys() {
        return this.intersectedTypes;
    }

    @Override
    public boolean isMultipath() {
        return false;
    }

    /**
     * All intersected types come from the same module, so the first one's built-ins serve.
     */
    @Override
    public DescriptorKind getKind() {
        return ((AnnotatedType) this.intersectedTypes.iterator().next()).getTypeConstructor().getKind();
    }

    @Override
    public List getParameters() {
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof IntersectionTypeRef
                && this.intersectedTypes.equals(((IntersectionTypeRef) other).intersectedTypes);
    }

    @Override
    public int hashCode() {
        return this.hashCode;
    }

    /**
     * The intersected types sorted by their text, so equal intersections print the same.
     */
    @Override
    public String toString() {
        List<String> names = new ArrayList<>();
        for (Object type : this.intersectedTypes) {
            names.add(String.valueOf(type));
        }
        Collections.sort(names);
        return "{" + String.join(" & ", names) + "}";
    }
}
