/*
 * Converts JSON to and from an AtomicLong (kind 0), an AtomicLongArray (kind 1) or a bare Number
 * (any other kind). For kinds 0 and 1, the delegate adapter reads and writes each single value,
 * and this class only wraps or unwraps the long around it. Number formatting for those kinds
 * therefore follows the delegate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * The kind picks the behavior, and the delegate's type depends on it: TypeAdapter for kinds 0 and 1, ToNumberPolicy
 * for kind 2.
 */
public final class AtomicTypeAdapter extends TypeAdapter {
    public static final NumberAdapterFactory FACTORY;
    public final int kind;         // 0=LONG, 1=LONG_ARRAY, 2=NUMBER
    /**
     * Cast to TypeAdapter or ToNumberPolicy at each use according to kind. A delegate of the wrong
     * type fails with ClassCastException on the first read or write.
     */
    public final Object delegate;

    public AtomicTypeAdapter(Object delegate, int kind) {
        super();
        this.kind = kind;
        this.delegate = delegate;
    }

    static {
        // The shared factory wraps only a kind-2 adapter, built on ToNumberPolicy.LAZILY_PARSED_NUMBER.
        AtomicTypeAdapter longAdapter = new AtomicTypeAdapter(ToNumberPolicy.LAZILY_PARSED_NUMBER, 2);
        FACTORY = new NumberAdapterFactory(longAdapter, 0);
    }

    @Override
    public final Object read(JsonStreamReader in) {
        switch (this.kind) {
            case 0: {
                Number longValue = (Number) ((TypeAdapter) this.delegate).read(in);
                // longValue() drops any fraction, so a delegate value of 3.9 becomes an AtomicLong
                // of 3.
                return new AtomicLong(longValue.longValue());
            }
            case 1: {
                // Values are buffered first because AtomicLongArray needs its length up front, and
                // the count is only known once hasNext() turns false. An empty JSON array yields a
                // length-0 AtomicLongArray.
                ArrayList longs = new ArrayList();
                in.beginArray();
                while (in.hasNext()) {
                    Number value = (Number) ((TypeAdapter) this.delegate).read(in);
                    longs.add(Long.valueOf(value.longValue()));
                }
                in.endArray();
                int size = longs.size();
                AtomicLongArray atomicArray = new AtomicLongArray(size);
                for (int j = 0; j < size; j++) {
                    Long val = (Long) longs.get(j);
                    atomicArray.set(j, val.longValue());
                }
                return atomicArray;
            }
            default: {
                // NUMBER mode
                int token = in.peek();
                // Tokens 6 and 7 go to the policy's readNumber, and token 9 is consumed as null.
                // For example, a peek of 9 gives castType 8, so read returns null; any other token
                // throws.
                int castType = token - 1;
                Number number = null;
                switch (castType) {
                    case 5:
                    case 6:
                        number = ((ToNumberPolicy) this.delegate).readNumber(in);
                        break;
                    case 8:
                        in.nextNull();
                        break;
                    default:
                        throw new JsonShapeException("Expecting number, got: " + JsonStreamReader.tokenName(token) + "; at path " + in.getPath());
                }
                return number;
            }
        }
    }

    @Override
    public final void write(JsonStreamWriter out, Object value) {
        switch (this.kind) {
            case 0: {
                AtomicLong atomicLong = (AtomicLong) value;
                ((TypeAdapter) this.delegate).write(out, Long.valueOf(atomicLong.get()));
                return;
            }
            case 1: {
                AtomicLongArray array = (AtomicLongArray) value;
                out.beginArray();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    ((TypeAdapter) this.delegate).write(out, Long.valueOf(array.get(i)));
                }
                out.endArray();
                return;
            }
            default: {
                // NUMBER mode
                Number n = (Number) value;
                out.value(n);
                return;
            }
        }
    }
}
