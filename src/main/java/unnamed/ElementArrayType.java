/*
 * GenericArrayType that wraps a non-null element type, so an array type such as T[] can be built
 * at runtime. Equality and hash code depend only on the element type, and the type name is the
 * element's name followed by "[]".
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class ElementArrayType implements GenericArrayType, Type {
    public final Type elementType;

    public ElementArrayType(Type type) {
        Intrinsics.checkNotNull(type, "elementType");
        this.elementType = type;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any GenericArrayType with an equal component type counts as equal, not only instances of
        // this class.
        if (obj instanceof GenericArrayType) {
            return Intrinsics.areEqual((Object) this.elementType, (Object) ((GenericArrayType) obj).getGenericComponentType());
        }
        return false;
    }

    @Override
    public final Type getGenericComponentType() {
        return this.elementType;
    }

    @Override
    public final String getTypeName() {
        return this.elementType.getTypeName() + "[]";
    }

    @Override
    public final int hashCode() {
        return this.elementType.hashCode();
    }

    @Override
    public final String toString() {
        return getTypeName();
    }
}
