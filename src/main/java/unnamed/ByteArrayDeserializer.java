/*
 * Turns a JSON value into a byte[] for Jackson. A string is decoded as base64 using the context's
 * variant, and an embedded binary object is returned as it is. An array of numbers is collected
 * element by element into chunks taken from the context's reusable ArrayBuilders. Any other shape
 * goes to the base class's handleNonArray, which can reach handleSingleElementUnwrapped. Copies
 * made by withResolved carry the null-value provider and the unwrap setting that the element loop
 * and the unwrap path both read.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.exc.StreamReadException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.NullValueProvider;
import com.fasterxml.jackson.databind.deser.std.PrimitiveArrayDeserializers;
import com.fasterxml.jackson.databind.type.LogicalType;
import com.fasterxml.jackson.databind.util.ArrayBuilders;

import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayDeserializer extends PrimitiveArrayDeserializers {
    /**
     * Binds the base deserializer to the given array class, whose component type is used when
     * reporting an unexpected token.
     */
    public ByteArrayDeserializer(Class c) {
        super(c);
    }

    public ByteArrayDeserializer(PrimitiveArrayDeserializers src, NullValueProvider nuller, Boolean unwrapSingle) {
        super(src, nuller, unwrapSingle);
    }

    /**
     * Returns a new instance so the resolved null provider and unwrap flag apply to it while the
     * receiver stays unchanged.
     */
    @Override
    public final PrimitiveArrayDeserializers withResolved(NullValueProvider nuller, Boolean unwrapSingle) {
        return new ByteArrayDeserializer(this, nuller, unwrapSingle);
    }

    /**
     * Reporting Binary rather than an array type lets Jackson's coercion rules treat this value as
     * binary data.
     */
    @Override
    public final LogicalType logicalType() {
        return LogicalType.Binary;
    }

    /**
     * Accepts a string, an embedded byte[] or an array of numbers; any other shape goes to
     * handleNonArray().
     */
    @Override
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) {
        // Every throwable, checked or not, is caught by the outer block and rethrown unchanged
        // through sneakyThrow, so IOException escapes without a throws clause.
        try {
            byte[] value;
            JsonToken t = p.currentToken();
            if (t == JsonToken.VALUE_STRING) {
                try {
                    value = p.getBinaryValue(ctxt.getBase64Variant());
                } catch (StreamReadException | JsonMappingException stre) {
                    // getOriginalMessage is the message text without the parser location appended.
                    String base64 = stre.getOriginalMessage();
                    // Only failures whose original message contains "base64" are reported through ctxt
                    // with the raw string; the rest are rethrown unchanged.
                    if (base64.contains("base64")) {
                        String str = p.getText();
                        ctxt.handleWeirdStringValue(byte[].class, str, base64, new Object[0]);
                        throw null;
                    }
                    throw stre;
                }
                return value;
            }
            // A null embedded object yields null; any embedded object other than byte[] falls
            // through to the array check and then to handleNonArray.
            if (t == JsonToken.VALUE_EMBEDDED_OBJECT) {
                Object ob = p.getEmbeddedObject();
                if (ob == null) {
                    return null;
                }
                if (ob instanceof byte[]) {
                    return (byte[]) ob;
                }
            }
            if (!p.isExpectedStartArrayToken()) {
                return (byte[]) handleNonArray(p, ctxt);
            }
            // resetAndStart hands out the first chunk; full chunks are handed back to the builder
            // and joined only at the end.
            ArrayBuilders buffer = ctxt.getArrayBuilders();
            ArrayBuilders.ByteBuilder builder = buffer.getByteBuilder();
            byte[] chunk = (byte[]) builder.resetAndStart();
            int outputLen = 0;
            while (true) {
                try {
                    JsonToken token = p.nextToken();
                    if (token == JsonToken.END_ARRAY) {
                        break;
                    }
                    byte b;
                    if (token == JsonToken.VALUE_NUMBER_INT) {
                        // Converts the integer token to a byte; a conversion failure is caught
                        // below and wrapped with this element's index.
                        b = p.getByteValue();
                    } else if (token == JsonToken.VALUE_NULL) {
                        NullValueProvider nuller = this._nuller;
                        if (nuller != null) {
                            // The null provider is consulted, but nothing is stored for this element.
                            nuller.getNullValue(ctxt);
                            continue;
                        }
                        _verifyNullForPrimitive(ctxt);
                        // A JSON null with no provider becomes 0 once _verifyNullForPrimitive has
                        // returned without reporting an error.
                        b = 0;
                    } else {
                        // Strings, floats and other tokens go through the base class's byte
                        // coercion rules.
                        b = _parseBytePrimitive(p, ctxt);
                    }
                    // When the chunk is full it is appended to the builder, which returns a fresh
                    // chunk, so writing restarts at index 0.
                    if (outputLen >= chunk.length) {
                        chunk = (byte[]) builder.appendCompletedChunk(chunk, outputLen);
                        outputLen = 0;
                    }
                    chunk[outputLen++] = b;
                } catch (Exception e) {
                    // The path index is bytes already buffered plus those in the current chunk;
                    // for example, a failure after three stored bytes reports index 3.
                    throw JsonMappingException.wrapWithPath(e, chunk, builder.bufferedSize() + outputLen);
                }
            }
            // Joins the buffered chunks and the first outputLen bytes of the current chunk into
            // one array of exact length.
            return (byte[]) builder.completeAndClearBuffer(chunk, outputLen);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A lone integer becomes a one-element array, so 7 yields {7}. A null gives an empty array
     * when a provider exists, otherwise null after the primitive-null check; any other token is
     * reported as unexpected for the component type.
     */
    @Override
    public final Object handleSingleElementUnwrapped(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonToken t = jp.currentToken();
        if (t == JsonToken.VALUE_NUMBER_INT) {
            byte[] buffer = new byte[1];
            buffer[0] = jp.getByteValue();
            return buffer;
        }
        if (t == JsonToken.VALUE_NULL) {
            NullValueProvider nuller = this._nuller;
            if (nuller != null) {
                nuller.getNullValue(ctxt);
                return (byte[]) getEmptyValue(ctxt);
            }
            _verifyNullForPrimitive(ctxt);
            return null;
        }
        ctxt.handleUnexpectedToken(this._valueClass.getComponentType(), jp);
        throw null;
    }

    /**
     * Appends newData after old in a new array; for example, lengths 3 and 2 give length 5, with
     * the new bytes at indices 3 and 4.
     */
    @Override
    public final Object _concat(Object old, Object newData) {
        byte[] oldArr = (byte[]) old;
        byte[] newArr = (byte[]) newData;
        int oldLen = oldArr.length;
        int newLen = newArr.length;
        byte[] result = Arrays.copyOf(oldArr, oldLen + newLen);
        System.arraycopy(newArr, 0, result, oldLen, newLen);
        return result;
    }

    @Override
    public final Object _constructEmpty() {
        return new byte[0];
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because generics are erased, the cast to T is never checked at runtime, so the original
        // throwable propagates as is; the RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
