package unnamed;

import java.lang.reflect.Type;

/**
 * A reflected class or parameterized type, or a type variable: anything named by a classifier.
 */
public final class ReflectJavaClassifierType extends ReflectJavaType {
    public final Type type;

    public ReflectJavaClassifierType(Type type) {
        this.type = type;
    }

    @Override
    public Type b() {
        return type;
    }
}
