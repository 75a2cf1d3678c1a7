package unnamed;

import java.lang.reflect.Type;

/**
 * Identifies the type a selection is made for; two keys for the same type are equal.
 */
public final class TypeKey {
    public final Type type;

    public TypeKey(Type type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeKey && ((TypeKey) other).type.equals(this.type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
