package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Offers one adapter for a base class and one implementation of it. Kind 2 is Calendar and
 * GregorianCalendar.
 */
public final class ClassHierarchyFactory implements GsonAdapterFactory {
    public final TypeAdapter adapter;
    public final int kind;

    public ClassHierarchyFactory(TypeAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public TypeAdapter create(GsonContext gson, TypeToken typeToken) {
        Class rawType = typeToken.getRawType();
        return this.kind == 2 && (rawType == Calendar.class || rawType == GregorianCalendar.class) ? this.adapter : null;
    }
}
