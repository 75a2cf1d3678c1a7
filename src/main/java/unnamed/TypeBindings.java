package unnamed;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The types bound to a class's type parameters, in declaration order (for Map<String, Integer>:
 * String, then Integer). Instances are immutable.
 */
public final class TypeBindings implements Serializable {
    public static final TypeBindings EMPTY = new TypeBindings(new String[0], new JacksonJavaType[0]);

    public final String[] names;
    public final JacksonJavaType[] types;

    public TypeBindings(String[] names, JacksonJavaType[] types) {
        this.names = names;
        this.types = types;
    }

    public boolean isEmpty() {
        return types.length == 0;
    }

    /** The type bound at the index, or null when there is none. */
    public JacksonJavaType getBoundType(int index) {
        if (index < 0 || index >= types.length) {
            return null;
        }
        return types[index];
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof TypeBindings && Arrays.equals(types, ((TypeBindings) o).types);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(types);
    }
}
