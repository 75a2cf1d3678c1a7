package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A scalar type by name, with the function that turns a raw value into a value of this type.
 */
public abstract class ScalarType {
    public final String name;
    public final Function1 typeMapper;

    public ScalarType(String name, Function1 typeMapper) {
        this.name = name;
        this.typeMapper = typeMapper;
    }

    /** Maps a raw value with this type's mapper. */
    public Object map(Object value) {
        return this.typeMapper.invoke(value);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
