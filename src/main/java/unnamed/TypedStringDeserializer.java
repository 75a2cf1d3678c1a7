package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.util.TokenBuffer;

import java.io.IOException;
import java.io.Serializable;

/**
 * Converts a String into a typed value by passing it to the delegate
 * deserializer as a single string token.
 */
public final class TypedStringDeserializer
    extends ResultExtractor
    implements Serializable
{
    /**
     * Target type used when reporting a failed conversion.
     */
    public final Class type;

    public final JsonDeserializer deserializer;

    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    public TypedStringDeserializer(Class raw, JsonDeserializer valueDeser)
    {
        super(0);
        type = raw;
        deserializer = valueDeser;
    }

    /*
    /**********************************************************************
    /* ResultExtractor implementation
    /**********************************************************************
     */

    @Override
    public final Object extract(DeserializationContext x, String result)
        throws IOException
    {
        // A null input is passed back as null without calling the delegate or reporting an error.
        if (result == null) {
            return null;
        }

        // Replay the string as a single token so the delegate can read it like regular input
        TokenBuffer b = x.bufferForInputBuffering(x.getParser());
        b.writeString(result);
        try {
            JsonParser p = b.asParser(b.getCodec());
            p.nextToken();
            Object o = deserializer.deserialize(p, x);
            // A null from the delegate counts as invalid input, just like an exception.
            if (o != null) {
                return o;
            }
        } catch (Exception exc) {
            // Any failure inside the delegate is reported against the target type with the
            // exception message appended.
            return x.handleWeirdKey(type, result, "not a valid representation: %s", exc.getMessage());
        }
        return x.handleWeirdKey(type, result, "not a valid representation");
    }
}
