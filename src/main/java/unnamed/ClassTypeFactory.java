/*
 * Gives a Gson-style context the adapter for a requested type by comparing the type token's raw
 * class with the stored class. On a miss it returns null, so other factories are asked.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

/**
 * Offers one adapter for one class. Kind 0 matches the class exactly; kind 1 also matches its
 * subclasses and then checks that what was read is an instance of the class.
 */
public final class ClassTypeFactory implements GsonAdapterFactory {
    public final Class type;
    public final TypeAdapter adapter;
    public final int kind;

    public ClassTypeFactory(Class type, TypeAdapter adapter, int kind) {
        this.type = type;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public TypeAdapter create(GsonContext gson, TypeToken typeToken) {
        Class rawType = typeToken.getRawType();
        if (this.kind == 0) {
            return rawType == this.type ? this.adapter : null;
        }
        // Any kind other than 0 takes this hierarchy path: a factory for Number answers a request
        // for Integer, because Number is assignable from Integer.
        if (!this.type.isAssignableFrom(rawType)) {
            return null;
        }
        TypeAdapter delegate = this.adapter;
        return new TypeAdapter() {
            @Override
            public Object read(JsonStreamReader in) {
                Object result = delegate.read(in);
                // The shared adapter may read any subtype, such as a Double when an Integer was
                // requested. That result is rejected with the reader's path, while null passes
                // through unchecked.
                if (result != null && !rawType.isInstance(result)) {
                    throw new JsonShapeException("Expected a " + rawType.getName() + " but was " + result.getClass().getName() + "; at path " + in.getPath());
                }
                return result;
            }

            @Override
            public void write(JsonStreamWriter out, Object value) {
                delegate.write(out, value);
            }
        };
    }

    @Override
    public String toString() {
        return (this.kind == 0 ? "Factory[type=" : "Factory[typeHierarchy=") + this.type.getName() + ",adapter=" + this.adapter + "]";
    }
}
