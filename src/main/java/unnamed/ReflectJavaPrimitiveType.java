package unnamed;

import java.lang.reflect.Type;

/**
 * A reflected primitive type (int, boolean, ...) or void.
 */
public final class ReflectJavaPrimitiveType extends ReflectJavaType {
    public final Class<?> type;

    public ReflectJavaPrimitiveType(Class<?> type) {
        this.type = type;
    }

    @Override
    public Type b() {
        return type;
    }
}
