/*
 * create compares the requested raw type with both classes by identity and returns the shared
 * adapter for either, or null for any other type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

/**
 * Offers one adapter for a primitive type and its box, such as int and Integer.
 */
public final class PrimitiveTypeFactory implements GsonAdapterFactory {
    public final Class unboxed;
    public final Class boxed;
    public final TypeAdapter adapter;

    public PrimitiveTypeFactory(Class unboxed, Class boxed, TypeAdapter adapter) {
        this.unboxed = unboxed;
        this.boxed = boxed;
        this.adapter = adapter;
    }

    @Override
    public TypeAdapter create(GsonContext gson, TypeToken typeToken) {
        Class rawType = typeToken.getRawType();
        return rawType == this.unboxed || rawType == this.boxed ? this.adapter : null;
    }

    @Override
    public String toString() {
        // The boxed name comes first, for example Factory[type=java.lang.Integer+int,adapter=...].
        return "Factory[type=" + this.boxed.getName() + "+" + this.unboxed.getName() + ",adapter=" + this.adapter + "]";
    }
}
