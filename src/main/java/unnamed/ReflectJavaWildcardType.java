package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * A reflected wildcard type argument, such as {@code ? extends T} or {@code ? super T}.
 */
public final class ReflectJavaWildcardType extends ReflectJavaType {
    public final WildcardType type;

    public ReflectJavaWildcardType(WildcardType type) {
        this.type = type;
    }

    @Override
    public Type b() {
        return type;
    }
}
