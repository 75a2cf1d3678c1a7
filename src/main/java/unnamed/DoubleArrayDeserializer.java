/*
 * Jackson deserializer for double[] that accepts three inputs: a JSON array of numbers, a base64
 * string or embedded byte[] of packed 8-byte big-endian doubles, or an embedded double[], which is
 * returned as is. Every other token goes to handleNonArray. Array elements are written into chunks
 * taken from the context's DoubleBuilder and joined at the end of the array. withResolved makes
 * copies that carry the null provider and single-value unwrapping settings, and any throwable
 * leaves deserialize through sneakyThrow.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.exc.StreamReadException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.NullValueProvider;
import com.fasterxml.jackson.databind.deser.std.PrimitiveArrayDeserializers;
import com.fasterxml.jackson.databind.util.ArrayBuilders;

import java.io.IOException;
import java.util.Arrays;

public final class DoubleArrayDeserializer extends PrimitiveArrayDeserializers
{
  public DoubleArrayDeserializer(Class cls)
  {
    super(cls);
  }

  public DoubleArrayDeserializer(PrimitiveArrayDeserializers primitiveArrayDeserializer, NullValueProvider nullValueProvider, Boolean bool)
  {
    super(primitiveArrayDeserializer, nullValueProvider, bool);
  }

  @Override
  public final Object _concat(Object obj, Object obj2)
  {
    double[] dArr = (double[]) obj;
    double[] dArr2 = (double[]) obj2;
    int length = dArr.length;
    int length2 = dArr2.length;
    // Copies the first array into a buffer sized for both and then appends the second, so [1, 2]
    // and [3] give [1, 2, 3].
    double[] copyOf = Arrays.copyOf(dArr, length + length2);
    System.arraycopy(dArr2, 0, copyOf, length, length2);
    return copyOf;
  }

  @Override
  public final Object _constructEmpty()
  {
    return new double[0];
  }

  @Override
  public final Object deserialize(JsonParser p, DeserializationContext ctxt)
  {
    try
    {
      byte[] bArr;
      if (p.isExpectedStartArrayToken())
      {
        ArrayBuilders builders = ctxt.getArrayBuilders();
        ArrayBuilders.DoubleBuilder chunkBuilder = builders.getDoubleBuilder();
        double[] dArr = (double[]) chunkBuilder.resetAndStart();
        // i counts the values filled in the current chunk, not in the whole array.
        int i = 0;
        try
        {
          JsonToken token;
          while ((token = p.nextToken()) != JsonToken.END_ARRAY)
          {
            if (token == JsonToken.VALUE_NULL)
            {
              NullValueProvider nullValueProvider = this._nuller;
              if (nullValueProvider != null)
              {
                // a configured null handler consumes the null element
                nullValueProvider.getNullValue(ctxt);
                continue;
              }
            }
            // Without a null provider, a null token is handed to _parseDoublePrimitive like any
            // other value.
            double value = _parseDoublePrimitive(p, ctxt);
            // When the chunk is full the builder keeps it and hands back a new one, so filling
            // restarts at slot 0.
            if (i >= dArr.length)
            {
              dArr = (double[]) chunkBuilder.appendCompletedChunk(dArr, i);
              i = 0;
            }
            dArr[i++] = value;
          }
        }
        catch (Exception e)
        {
          // The reported index is the element count so far: the sizes of the completed chunks plus
          // i.
          throw JsonMappingException.wrapWithPath(e, dArr, chunkBuilder.bufferedSize() + i);
        }
        // Joins the completed chunks with the first i slots of the last one into an array of exact
        // length.
        return (double[]) chunkBuilder.completeAndClearBuffer(dArr, i);
      }
      JsonToken token = p.currentToken();
      if (token == JsonToken.VALUE_STRING)
      {
        try
        {
          // lets the checked exceptions be caught whatever the callee declares
          if (false)
          {
            throw (StreamReadException) null;
          }
          if (false)
          {
            throw (JsonMappingException) null;
          }
          bArr = p.getBinaryValue(ctxt.getBase64Variant());
        }
        catch (StreamReadException | JsonMappingException exception)
        {
          String message = exception.getOriginalMessage();
          // Only decoding failures whose message mentions base64 are reported as a bad string
          // value; any other failure is rethrown as is.
          if (message.contains("base64"))
          {
            ctxt.handleWeirdStringValue(double[].class, p.getText(), message, new Object[0]);
            throw null;
          }
          throw exception;
        }
      }
      else if (token == JsonToken.VALUE_EMBEDDED_OBJECT)
      {
        Object embedded = p.getEmbeddedObject();
        if (embedded instanceof byte[])
        {
          bArr = (byte[]) embedded;
        }
        else
        {
          if (embedded instanceof double[])
          {
            return (double[]) embedded;
          }
          bArr = null;
        }
      }
      else
      {
        bArr = null;
      }
      if (bArr != null)
      {
        int length = bArr.length;
        // Each double takes 8 bytes, so 16 bytes give 2 values, while 12 bytes fail here.
        if ((length & 7) != 0)
        {
          ctxt.reportInputMismatch(handledType(), "Vector length for Packed Binary Double Vector (%d) not a multiple of 8 bytes", length);
          throw null;
        }
        double[] dArr2 = new double[length >> 3];
        int i2 = 0;
        // each value is 8 big-endian bytes
        for (int i3 = 0; i3 < length; i3 += 8)
        {
          // The first byte is left unmasked because shifting it left by 24 drops its sign-extended
          // bits; the other bytes are masked to 0-255.
          int high = (bArr[i3] << 24) | ((bArr[i3 + 1] & 255) << 16) | ((bArr[i3 + 2] & 255) << 8) | (bArr[i3 + 3] & 255);
          int low = (bArr[i3 + 4] << 24) | ((bArr[i3 + 5] & 255) << 16) | ((bArr[i3 + 6] & 255) << 8) | (bArr[i3 + 7] & 255);
          // low is masked to 32 bits so that its sign extension cannot spill into the high half
          // when the two ints are joined into one long.
          dArr2[i2] = Double.longBitsToDouble((low & 4294967295L) | ((long) high << 32));
          i2++;
        }
        if (dArr2 != null)
        {
          return dArr2;
        }
      }
      return (double[]) handleNonArray(p, ctxt);
    }
    catch (Throwable thrown)
    {
      // deserialize declares no checked exceptions, so every throwable is rethrown unchanged
      // through this helper.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object handleSingleElementUnwrapped(JsonParser p, DeserializationContext ctxt) throws IOException
  {
    return new double[]{_parseDoublePrimitive(p, ctxt)};
  }

  @Override
  public final PrimitiveArrayDeserializers withResolved(NullValueProvider np, Boolean unwrapSingle)
  {
    return new DoubleArrayDeserializer(this, np, unwrapSingle);
  }

  // rethrows checked exceptions unchanged without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
