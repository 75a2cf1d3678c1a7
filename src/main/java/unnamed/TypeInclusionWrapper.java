/*
 * Writes type-id framing around values and chooses that framing by a fixed mode. In mode 0,
 * deserialize opens the framing for structured values and returns null for scalars. skip then
 * writes a suffix only for a non-null context, so callers pass deserialize's result on to skip.
 * Other modes delegate both steps to the superclass. withKey and withArrayWrapper produce new
 * instances when the type resolver changes.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Type id writer whose mode selects the inclusion style: 0 for an existing property,
 * 1 for a wrapper array, any other value for a wrapper object.
 */
public class TypeInclusionWrapper
        extends ObjectReferenceDeserializer
{
    /**
     * Shared instance in existing-property mode.
     */
    public final static TypeInclusionWrapper EMPTY = new TypeInclusionWrapper(null, null, 0);

    /**
     * Fixed for the life of the instance; a different style requires a new instance from withKey
     * or withArrayWrapper.
     */
    public final int mode;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public TypeInclusionWrapper(ObjectFactory name, TypedProvider provider, int mode) {
        super(name, provider);
        this.mode = mode;
    }

    /*
    /**********************************************************
    /* Overrides
    /**********************************************************
     */

    @Override
    public TypeSerializer withKey(TypedProvider typeResolver) {
        switch (mode) {
            case 0:
                // Mode 0 ignores the new resolver entirely, so EMPTY stays the shared instance.
                return this;
            case 1:
                return withArrayWrapper(typeResolver);
            default:
                // Any mode other than 0 or 1 becomes 2 when copied. For example, mode 5 with a
                // different resolver yields a new mode-2 wrapper, and both modes report
                // WRAPPER_OBJECT.
                return this.typeResolver == typeResolver ? this : new TypeInclusionWrapper(objectFactory, typeResolver, 2);
        }
    }

    @Override
    public JsonTypeInfo.As getInclusion() {
        switch (mode) {
            case 0:
                return JsonTypeInfo.As.EXISTING_PROPERTY;
            case 1:
                return JsonTypeInfo.As.WRAPPER_ARRAY;
            default:
                return JsonTypeInfo.As.WRAPPER_OBJECT;
        }
    }

    @Override
    public ParseContext deserialize(JsonGenerator jgen, ParseContext context) {
        switch (mode) {
            case 0: {
                JacksonToken t = context.valueShape;
                if (t.structStart) {
                    if (jgen.canWriteTypeId()) {
                        // When the generator writes type ids itself, only the start marker is
                        // written, and wrapperWritten is cleared.
                        context.wrapperWritten = false;
                        // A structure start that is neither START_OBJECT nor START_ARRAY writes
                        // nothing here, but the context is still returned.
                        if (t == JacksonToken.START_OBJECT) {
                            jgen.writeStartObject(context.value);
                        } else if (t == JacksonToken.START_ARRAY) {
                            jgen.writeStartArray(context.value);
                        }
                    } else {
                        // Without native type id support, the generator writes the type prefix
                        // described by the context.
                        jgen.writeTypePrefix(context);
                    }
                } else {
                    // Scalars get a null context, which makes skip write no suffix for them.
                    context = null;
                }
                return context;
            }
            default:
                // The superclass result is discarded, and the caller always gets back the context
                // it passed in.
                super.deserialize(jgen, context);
                return context;
        }
    }

    @Override
    public ParseContext skip(JsonGenerator jgen, ParseContext context) {
        switch (mode) {
            case 0:
                // A null context, as deserialize returns for scalars, writes nothing. Otherwise
                // writeTypeSuffix is called with the context.
                if (context == null) {
                    context = null;
                } else {
                    jgen.writeTypeSuffix(context);
                }
                return context;
            default:
                return super.skip(jgen, context);
        }
    }

    public TypeInclusionWrapper withArrayWrapper(TypedProvider typeResolver)
    {
        // Compared by reference, so passing the current resolver returns this unchanged instead of
        // allocating a new wrapper.
        if (typeResolver == this.typeResolver) return this;
        return new TypeInclusionWrapper(objectFactory, typeResolver, 1);
    }
}
