package unnamed;

import com.google.gson.reflect.TypeToken;

/**
 * Offers one adapter for the Number type and declines every other type.
 */
public final class NumberAdapterFactory implements GsonAdapterFactory {
    public final TypeAdapter adapter;
    public final int kind;

    public NumberAdapterFactory(TypeAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public TypeAdapter create(GsonContext gson, TypeToken type) {
        return type.getRawType() == Number.class ? this.adapter : null;
    }
}
