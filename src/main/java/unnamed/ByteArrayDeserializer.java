package unnamed;

import java.util.Arrays;

public final class ByteArrayDeserializer extends v54 {
    public ByteArrayDeserializer(Class c) {
        super(c);
    }

    public ByteArrayDeserializer(v54 src, ar3 nuller, Boolean unwrapSingle) {
        super(src, nuller, unwrapSingle);
    }

    @Override
    public final v54 g(ar3 nuller, Boolean unwrapSingle) {
        return new ByteArrayDeserializer(this, nuller, unwrapSingle);
    }

    @Override
    public final t63 logicalType() {
        return t63.Binary;
    }

    /**
     * Accepts a string, an embedded byte[] or an array of numbers; any other shape goes to e().
     */
    @Override
    public final Object deserialize(bn2 p, x41 ctxt) {
        try {
            byte[] value;
            po2 t = p.s();
            if (t == po2.VALUE_STRING) {
                try {
                    value = p.D(ctxt.s0());
                } catch (yj5 | mm2 stre) {
                    String base64 = stre.b();
                    // Only failures whose b() text contains "base64" are reported through ctxt
                    // with the raw string; the rest are rethrown unchanged.
                    if (base64.contains("base64")) {
                        String str = p.i0();
                        ctxt.D0(byte[].class, str, base64, new Object[0]);
                        throw null;
                    }
                    throw stre;
                }
                return value;
            }
            if (t == po2.VALUE_EMBEDDED_OBJECT) {
                Object ob = p.V();
                // An embedded null yields null, not an empty array.
                if (ob == null) {
                    return null;
                }
                if (ob instanceof byte[]) {
                    return (byte[]) ob;
                }
            }
            if (!p.v0()) {
                return (byte[]) e(p, ctxt);
            }
            // The builder is kept on the context's buffer and created on first use, so later
            // arrays reuse it.
            nm0 buffer = ctxt.r0();
            if (buffer.m == null) {
                buffer.m = new xl(1);
            }
            xl builder = (xl) buffer.m;
            byte[] chunk = (byte[]) builder.d();
            int outputLen = 0;
            while (true) {
                try {
                    po2 token = p.A0();
                    if (token == po2.END_ARRAY) {
                        break;
                    }
                    byte b;
                    if (token == po2.VALUE_NUMBER_INT) {
                        b = p.L();
                    } else if (token == po2.VALUE_NULL) {
                        ar3 nuller = this.s;
                        if (nuller != null) {
                            // The null provider is consulted, but nothing is stored for this element.
                            nuller.getNullValue(ctxt);
                            continue;
                        }
                        // Without a null provider, a null element is checked and then stored as 0.
                        _verifyNullForPrimitive(ctxt);
                        b = 0;
                    } else {
                        b = _parseBytePrimitive(p, ctxt);
                    }
                    // A full chunk is handed to the builder, which returns a fresh chunk, and
                    // counting restarts at 0.
                    if (outputLen >= chunk.length) {
                        chunk = (byte[]) builder.b(outputLen, chunk);
                        outputLen = 0;
                    }
                    chunk[outputLen++] = b;
                } catch (Exception e) {
                    // Any element failure is wrapped together with the partly filled chunk and a
                    // position.
                    throw mm2.h(e, chunk, builder.d + outputLen);
                }
            }
            return (byte[]) builder.c(outputLen, chunk);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object f(bn2 jp, x41 ctxt) {
        // Accepts a single number as a one-element array, for example 7 gives [7].
        po2 t = jp.s();
        if (t == po2.VALUE_NUMBER_INT) {
            byte[] buffer = new byte[1];
            buffer[0] = jp.L();
            return buffer;
        }
        if (t == po2.VALUE_NULL) {
            ar3 nuller = this.s;
            // With a null provider, a lone null gives the empty value instead of null.
            if (nuller != null) {
                nuller.getNullValue(ctxt);
                return (byte[]) getEmptyValue(ctxt);
            }
            _verifyNullForPrimitive(ctxt);
            return null;
        }
        ctxt.A0(jp, this._valueClass.getComponentType());
        throw null;
    }

    @Override
    public final Object c(Object old, Object newData) {
        byte[] oldArr = (byte[]) old;
        byte[] newArr = (byte[]) newData;
        int oldLen = oldArr.length;
        int newLen = newArr.length;
        // Example: [1, 2] and [3] give [1, 2, 3]; the inputs are left unchanged.
        byte[] result = Arrays.copyOf(oldArr, oldLen + newLen);
        System.arraycopy(newArr, 0, result, oldLen, newLen);
        return result;
    }

    @Override
    public final Object d() {
        return new byte[0];
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
