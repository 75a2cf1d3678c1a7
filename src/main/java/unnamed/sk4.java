package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * A reflected wildcard type argument, such as {@code ? extends T} or {@code ? super T}.
 */
public final class sk4 extends pk4 {
    public final WildcardType type;

    public sk4(WildcardType type) {
        this.type = type;
    }

    @Override
    public Type b() {
        return type;
    }
}
