package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One property of a bean as it is written: its name, and the getter (f0) or, when it has none,
 * the field (g0) its value is read from. The value is written with the property's own serializer
 * when it has one, else with the serializer of the value's class.
 */
public class BeanPropertyWriter {
    public final Utf8SerializedString s;
    public final Method f0;
    public final Field g0;
    /** Serializer set for this property; null means one is looked up per value. */
    public ValueSerializer serializer;

    public BeanPropertyWriter(String name, Method getter, Field field) {
        this.s = new Utf8SerializedString(name);
        this.f0 = getter;
        this.g0 = field;
    }

    public final String getName() {
        return s._value;
    }

    /** The property's value in the bean. */
    public final Object get(Object bean) throws Exception {
        return f0 != null ? f0.invoke(bean) : g0.get(bean);
    }

    /** Writes the property as a field of the enclosing object: its name, then its value. */
    public void serializeAsField(Object bean, JsonGenerator gen, SerializerProvider provider) throws Exception {
        Object value = get(bean);
        gen.writeFieldName(s._value);
        writeValue(value, gen, provider);
    }

    /** Writes only the property's value, as an element of the array a bean is written as. */
    public void serializeAsElement(Object bean, JsonGenerator gen, SerializerProvider provider) throws Exception {
        writeValue(get(bean), gen, provider);
    }

    private void writeValue(Object value, JsonGenerator gen, SerializerProvider provider) {
        if (value == null) {
            provider.defaultSerializeNull(gen);
            return;
        }
        ValueSerializer ser = serializer;
        if (ser == null) {
            ser = provider.findValueSerializer(provider.getTypeFactory().constructType(value.getClass()));
        }
        ser.serialize(value, gen, provider);
    }
}
