/*
 * Wraps a reflected Java type that denotes an array, either a GenericArrayType or an array Class,
 * and builds the wrapper for its component type once, in the constructor. A component that is
 * itself an array produces another ArrayTypeImpl, so nested arrays become a chain of these
 * objects. b returns the wrapped type unchanged, and getAnnotations always returns the empty list.
 */
package unnamed;

import kotlin.collections.EmptyList;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

public final class ArrayTypeImpl extends ReflectJavaType implements JavaArrayType {
    public final ReflectJavaType component;
    public final Type type;
    public final EmptyList annotations;

    public ArrayTypeImpl(Type reflectType) {
        this.type = reflectType;

        ReflectJavaType aType;
        if (reflectType instanceof GenericArrayType) {
            Type genericComponentType = ((GenericArrayType) reflectType).getGenericComponentType();
            zf2.j(genericComponentType, "genericComponentType");
            // The checks run in a fixed order: a primitive class gives ReflectJavaPrimitiveType, a
            // generic array or array class recurses into ArrayTypeImpl, a wildcard gives
            // ReflectJavaWildcardType, and anything else falls through to
            // ReflectJavaClassifierType.
            aType = !(genericComponentType instanceof Class) || !((Class<?>) genericComponentType).isPrimitive() ? !(genericComponentType instanceof GenericArrayType) && (!(genericComponentType instanceof Class) || !((Class<?>) genericComponentType).isArray()) ? genericComponentType instanceof WildcardType ? new ReflectJavaWildcardType((WildcardType) genericComponentType) : new ReflectJavaClassifierType(genericComponentType) : new ArrayTypeImpl(genericComponentType) : new ReflectJavaPrimitiveType((Class<?>) genericComponentType);
        } else if (reflectType instanceof Class && ((Class<?>) reflectType).isArray()) {
            Class<?> componentType = ((Class<?>) reflectType).getComponentType();
            zf2.j(componentType, "getComponentType()");
            // Example: int[][] gets an ArrayTypeImpl for int[], whose own component int becomes
            // ReflectJavaPrimitiveType.
            aType = !componentType.isPrimitive() ? !((Object) componentType instanceof GenericArrayType) && !componentType.isArray() ? (Object) componentType instanceof WildcardType ? new ReflectJavaWildcardType((WildcardType) (Object) componentType) : new ReflectJavaClassifierType(componentType) : new ArrayTypeImpl(componentType) : new ReflectJavaPrimitiveType(componentType);
        } else {
            // Any type that is neither a GenericArrayType nor an array Class is rejected here, so
            // a constructed instance always has a non-null component.
            throw new IllegalArgumentException("Not an array type (" + reflectType.getClass() + "): " + reflectType);
        }

        this.component = aType;
        // The same empty list instance is always used, so no annotations are ever reported for an
        // array type.
        this.annotations = EmptyList.INSTANCE;
    }

    @Override
    public final Type b() {
        return this.type;
    }

    @Override
    public final Collection getAnnotations() {
        return this.annotations;
    }
}
