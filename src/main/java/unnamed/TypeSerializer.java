package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.type.WritableTypeId;

/**
 * Writes the type id that goes with a polymorphic value. Serializers ask for the id's context
 * with d, open the value with e (the type prefix) and close it with f (the type suffix); how the
 * id is placed (property, wrapper array, wrapper object) is up to the subclass.
 */
public abstract class TypeSerializer {

    public TypeSerializer() {
    }

    /** Name of the property that holds the type id, or null when the id is not written as one. */
    public abstract String nullValue();

    /** How the type id is placed around or inside the value. */
    public abstract JsonTypeInfo.As getInclusion();

    /** This type serializer for the given property; this one when nothing depends on it. */
    public abstract TypeSerializer withKey(TypedProvider property);

    /** Writes the type prefix for the value of ctxt and returns the context to close it with. */
    public abstract ParseContext deserialize(JsonGenerator g, ParseContext ctxt);

    /** Writes the type suffix that closes what deserialize opened. */
    public abstract ParseContext skip(JsonGenerator g, ParseContext ctxt);

    /** The id context for a value that will be written in the given shape; the id is found later. */
    public ParseContext d(JacksonToken valueShape, Object value) {
        ParseContext ctxt = new ParseContext(value, valueShape);
        switch (getInclusion()) {
            case EXISTING_PROPERTY:
                ctxt.include = WritableTypeId.Inclusion.PAYLOAD_PROPERTY;
                ctxt.asProperty = nullValue();
                break;
            case EXTERNAL_PROPERTY:
                ctxt.include = WritableTypeId.Inclusion.PARENT_PROPERTY;
                ctxt.asProperty = nullValue();
                break;
            case PROPERTY:
                ctxt.include = WritableTypeId.Inclusion.METADATA_PROPERTY;
                ctxt.asProperty = nullValue();
                break;
            case WRAPPER_ARRAY:
                ctxt.include = WritableTypeId.Inclusion.WRAPPER_ARRAY;
                break;
            default:
                ctxt.include = WritableTypeId.Inclusion.WRAPPER_OBJECT;
                break;
        }
        return ctxt;
    }

    public final ParseContext e(JsonGenerator g, ParseContext ctxt) {
        return deserialize(g, ctxt);
    }

    public final ParseContext f(JsonGenerator g, ParseContext ctxt) {
        return skip(g, ctxt);
    }
}
