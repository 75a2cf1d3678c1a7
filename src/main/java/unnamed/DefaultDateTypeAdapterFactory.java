/*
 * Gson adapter factory that returns a DateAdapter built with DEFAULT_KIND, 2, 2 only when the raw
 * type is Date, and null otherwise so other factories are tried.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Date;

public class DefaultDateTypeAdapterFactory implements GsonAdapterFactory {
    @Override
    public final TypeAdapter create(GsonContext gsonContext, TypeToken typeToken) {
        if (typeToken.getRawType() == Date.class) {
            return new DateAdapter(DateKind.DEFAULT_KIND, 2, 2);
        }
        return null;
    }

    @Override
    public final String toString() {
        return "DefaultDateTypeAdapter#DEFAULT_STYLE_FACTORY";
    }
}
