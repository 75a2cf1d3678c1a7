package unnamed;

import java.lang.reflect.Type;

/**
 * A Java type seen through reflection; b() is the reflected type. Two of them are equal when
 * they reflect the same type.
 */
public abstract class ReflectJavaType {
    public abstract Type b();

    @Override
    public boolean equals(Object other) {
        return other instanceof ReflectJavaType && b().equals(((ReflectJavaType) other).b());
    }

    @Override
    public int hashCode() {
        return b().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + b();
    }
}
