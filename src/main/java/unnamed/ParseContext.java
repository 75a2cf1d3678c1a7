package unnamed;

import com.fasterxml.jackson.core.type.WritableTypeId;

/**
 * State of one type id while its value is written: the value, the shape it is written in, the id
 * once resolved and whether a wrapper was opened around it (so the suffix knows what to close).
 */
public final class ParseContext {
    public Object value;
    public Class<?> valueType;
    public Object id;
    /** Name of the property that carries the id, for property inclusion. */
    public String asProperty;
    /** Where the id goes; a property inclusion falls back to a wrapper array for non-objects. */
    public WritableTypeId.Inclusion include = WritableTypeId.Inclusion.WRAPPER_ARRAY;
    public JacksonToken valueShape;
    public boolean wrapperWritten;

    public ParseContext(Object value, JacksonToken valueShape) {
        this.value = value;
        this.valueShape = valueShape;
    }

    public ParseContext(Object value, JacksonToken valueShape, Object id) {
        this(value, valueShape);
        this.id = id;
    }
}
