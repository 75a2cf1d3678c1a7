package unnamed;

import java.lang.reflect.Type;

/**
 * A reflected class or parameterized type, or a type variable: anything named by a classifier.
 */
public final class ek4 extends pk4 {
    public final Type type;

    public ek4(Type type) {
        this.type = type;
    }

    @Override
    public Type b() {
        return type;
    }
}
