package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * One Java field bound to its JSON member: the name it is written under and the adapter for its
 * type. Primitive fields skip a JSON null instead of failing to store it.
 */
public final class BoundFieldInfo {
    public final String name;
    public final Field field;
    public final TypeAdapter typeAdapter;
    public final boolean skipNullValue;
    public final boolean isStaticFinal;

    public BoundFieldInfo(String name, Field field, TypeAdapter typeAdapter, boolean skipNullValue) {
        this.name = name;
        this.field = field;
        this.typeAdapter = typeAdapter;
        this.skipNullValue = skipNullValue;
        int modifiers = field.getModifiers();
        this.isStaticFinal = Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers);
    }

    public void write(JsonStreamWriter out, Object source) throws IllegalAccessException {
        Object value = field.get(source);
        // A field that holds its own owner would be written forever.
        if (value == source) {
            return;
        }
        out.name(name);
        typeAdapter.write(out, value);
    }
}
