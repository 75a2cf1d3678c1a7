package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Supplies adapters for one family of types. As a JSON adapter factory it serves every enum
 * with an EnumTypeAdapter; as a call adapter factory the base declines every return type, and
 * subclasses override get for the types they serve.
 */
public class AdapterFactory implements GsonAdapterFactory {
    @Override
    public TypeAdapter create(GsonContext gson, TypeToken type) {
        Class<?> rawType = type.getRawType();
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // A constant with a body is a subclass; its adapter is the declaring enum's.
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass();
        }
        return new EnumTypeAdapter(rawType);
    }

    /** The adapter for calls returning the given type, or null when this factory does not serve it. */
    public CallResultAdapter get(Type returnType, Annotation[] annotations) {
        return null;
    }
}
