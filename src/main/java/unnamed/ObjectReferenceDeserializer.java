/*
 * Writes the opening and closing around a serialized value. deserialize resolves the type id into
 * the shared ParseContext and writes either a type prefix or a bare start token; skip reads that
 * same context afterwards to write the matching suffix or end token. The two calls must be made in
 * that order on the same context object.
 */
package unnamed;

/**
 * Writes the type id prefix and suffix around a value, resolving the id through an
 * {@link ObjectFactory} when it is not already set.
 */
public abstract class ObjectReferenceDeserializer extends TypeSerializer {

    public final ObjectFactory objectFactory;

    public final TypedProvider typeResolver;

    public ObjectReferenceDeserializer(final ObjectFactory objectFactory, final TypedProvider typeResolver) {
        this.objectFactory = objectFactory;
        this.typeResolver = typeResolver;
    }

    @Override
    public String nullValue() {
        return null;
    }

    @Override
    public ParseContext deserialize(final JsonGenerator g, final ParseContext ctxt) {
        // An id already present on the context is kept; resolution runs only when it is missing.
        if (ctxt.id == null) {
            final Object refId = ctxt.value;
            final Class<?> type = ctxt.valueType;
            // The value's declared type, when known, is passed along; otherwise the id comes from
            // the value alone.
            ctxt.id = type == null ? this.objectFactory.idFromValue(refId) :
                    this.objectFactory.idFromValueAndType(type, refId);
        }
        if (ctxt.id == null) {
            // No type id: only the value's opening token is written, without a wrapper.
            final JacksonToken t = ctxt.valueShape;
            // Recorded so later steps know no type wrapper surrounds this value.
            ctxt.wrapperWritten = false;
            if (t == JacksonToken.START_OBJECT) {
                // Shapes other than object or array write nothing here, and skip writes nothing
                // for them either.
                g.writeStartObject(ctxt.value);
            } else if (t == JacksonToken.START_ARRAY) {
                g.writeStartArray(ctxt.value);
            }
            return ctxt;
        }
        // With an id, the generator writes the whole type prefix from the context.
        g.writeTypePrefix(ctxt);
        return ctxt;
    }

    @Override
    public ParseContext skip(final JsonGenerator g, final ParseContext ctxt) {
        // A null context yields null and writes nothing.
        if (ctxt == null) {
            return null;
        }
        // Mirrors deserialize: when no id was resolved, close only the bare object or array opened
        // there.
        if (ctxt.id == null) {
            final JacksonToken t = ctxt.valueShape;
            if (t == JacksonToken.START_OBJECT) {
                g.writeEndObject();
            } else if (t == JacksonToken.START_ARRAY) {
                g.writeEndArray();
            }
            return ctxt;
        }
        g.writeTypeSuffix(ctxt);
        return ctxt;
    }
}
