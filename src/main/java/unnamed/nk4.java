package unnamed;

import java.lang.reflect.Type;

/**
 * A reflected primitive type (int, boolean, ...) or void.
 */
public final class nk4 extends pk4 {
    public final Class<?> type;

    public nk4(Class<?> type) {
        this.type = type;
    }

    @Override
    public Type b() {
        return type;
    }
}
