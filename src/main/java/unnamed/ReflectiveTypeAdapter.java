/*
 * Subclasses supply how an instance is created, how one field is stored into it and how the
 * finished object is produced. read drives these hooks in order: newInstance, readField for each
 * known name, then build. write only walks the serialized field list. Deserialized fields are
 * looked up by JSON name, while serialized ones are visited in list order.
 */
package unnamed;

import java.util.List;
import java.util.Map;

// Reads and writes an object field by field through its bound fields.
public abstract class ReflectiveTypeAdapter extends TypeAdapter {
    public final FieldBindingContext bindings;

    public ReflectiveTypeAdapter(FieldBindingContext bindings) {
        this.bindings = bindings;
    }

    @Override
    public final Object read(JsonStreamReader in) {
        // 9 is the token for a JSON null
        if (in.peek() == 9) {
            // The null is consumed so the reader stays positioned for the next value.
            in.nextNull();
            return null;
        }
        Object instance = newInstance();
        Map<String, BoundFieldInfo> boundFields = bindings.deserializedFields;
        try {
            in.beginObject();
            while (in.hasNext()) {
                BoundFieldInfo bfi = boundFields.get(in.nextName());
                // JSON names with no bound field are skipped together with their whole value, so
                // unknown keys never fail the read.
                if (bfi == null) {
                    in.skipValue();
                    continue;
                }
                readField(instance, in, bfi);
            }
        } catch (IllegalStateException e) {
            // Reader state errors surface as JsonShapeException rather than a bare
            // IllegalStateException.
            throw new JsonShapeException(e);
        } catch (IllegalAccessException e) {
            RecordAccessor recordAccessor = ReflectionUtils.recordAccessor;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
        }
        // endObject and build run only after every member was consumed without an exception.
        in.endObject();
        return build(instance);
    }

    @Override
    public final void write(JsonStreamWriter out, Object value) {
        if (value == null) {
            out.nullValue();
        } else {
            out.beginObject();
            try {
                for (BoundFieldInfo bfi : (List<BoundFieldInfo>) bindings.serializedFields) {
                    bfi.write(out, value);
                }
            } catch (IllegalAccessException e) {
                RecordAccessor recordAccessor = ReflectionUtils.recordAccessor;
                throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e);
            }
            out.endObject();
        }
    }

    public abstract Object newInstance();

    public abstract Object build(Object instance);

    public abstract void readField(Object instance, JsonStreamReader in, BoundFieldInfo bfi) throws IllegalAccessException;
}
