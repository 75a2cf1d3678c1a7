/*
 * A nullable-aware simple type whose identity is its constructor. The nullability and attribute
 * copies keep that constructor. Scope lookups are handed to each intersected type's own
 * descriptor.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The simple type of an intersection (A & B). It takes no arguments; its members are those of
 * every intersected type.
 */
public final class IntersectionType extends PlainSimpleType {
    public final IntersectionTypeRef constructor;
    public final TypeAttributeSet attributes;

    public IntersectionType(IntersectionTypeRef constructor, boolean nullable, TypeAttributeSet attributes) {
        super(nullable);
        this.constructor = constructor;
        this.attributes = attributes;
    }

    /**
     * A classifier is taken from the first intersected type that has one of that name; member
     * lookups collect what every intersected type offers.
     */
    @Override
    public SetProvider getDeclarationDescriptor() {
        // The collection is read when the scope is built and captured by it, so every later lookup
        // walks that same collection.
        Collection types = this.constructor.intersectedTypes;
        return new SetProvider() {
            @Override
            public ClassifierDeclaration buildRequest(UnderlyingName underlyingName, QueryOptions queryOptions) {
                // The collection's order decides which type wins when several declare a classifier
                // of that name. A null means none did.
                for (Object type : types) {
                    ClassifierDeclaration found = ((AnnotatedType) type).getDeclarationDescriptor()
                            .buildRequest(underlyingName, queryOptions);
                    if (found != null) {
                        return found;
                    }
                }
                return null;
            }

            @Override
            public Collection findMatches(QueryScope queryScope, Function1 callback2) {
                ArrayList matches = new ArrayList<>();
                for (Object type : types) {
                    // Results are joined without removing duplicates, so a member offered by two
                    // intersected types appears twice.
                    matches.addAll(((AnnotatedType) type).getDeclarationDescriptor().findMatches(queryScope, callback2));
                }
                return matches;
            }
        };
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
        // The same nullability returns this instance. For example, a non-nullable A & B asked for
        // true becomes a new instance that prints with "?".
        return newNullability == this.nullable ? this : new IntersectionType(this.constructor, newNullability, this.attributes);
    }

    @Override
    public UnderlyingTypeRef B0_2(TypeAttributeSet newAttributes) {
        // Builds a new instance even when the attributes are unchanged.
        return new IntersectionType(this.constructor, this.nullable, newAttributes);
    }

    @Override
    public String toString() {
        return this.constructor + (this.nullable ? "?" : "");
    }
}
