/*
 * Adapter factory that refuses every request: create always throws AssertionError, and the int
 * constructor argument is ignored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public class UnsupportedTypeAdapterFactory implements GsonAdapterFactory {
    private UnsupportedTypeAdapterFactory() {
    }

    @Override // unnamed.GsonAdapterFactory
    public final TypeAdapter create(GsonContext gsonContext, TypeToken typeToken) {
        throw new AssertionError("Factory should not be used");
    }

    public UnsupportedTypeAdapterFactory(int i) {
        this();
    }
}
