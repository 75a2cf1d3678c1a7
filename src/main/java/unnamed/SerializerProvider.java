package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.exc.InvalidDefinitionException;
import com.fasterxml.jackson.databind.introspect.Annotated;

import java.lang.reflect.Constructor;

/**
 * Context of one serialization call, handed to every serializer: the settings in force, the
 * serializers made so far and the attributes set during the call. Problems a serializer finds
 * are raised from here, so they all surface as mapping exceptions.
 */
public class SerializerProvider {
    public SerializerConfig config;
    public AttributeMap attributes = new AttributeMap();
    public final SerializerCache serializerCache;
    /** Makes serializers the cache lacks; null when only cached ones are used. */
    public final SerializerFactory serializerFactory;

    public SerializerProvider() {
        this(new SerializerConfig(), new SerializerCache(), null);
    }

    public SerializerProvider(SerializerConfig config, SerializerCache serializerCache, SerializerFactory serializerFactory) {
        this.config = config;
        this.serializerCache = serializerCache;
        this.serializerFactory = serializerFactory;
    }

    public Object getAttribute(Object key) {
        return attributes.getAttribute(key);
    }

    public TypeFactory getTypeFactory() {
        return TypeFactory.defaultInstance();
    }

    /**
     * The serializer for the type: a cached one, else one the factory makes (then cached), else
     * one that reports that the type has no serializer.
     */
    public ValueSerializer findValueSerializer(JacksonJavaType type) {
        ValueSerializer ser = serializerCache.find(type);
        if (ser == null && serializerFactory != null) {
            ser = serializerFactory.lookup(type);
            if (ser != null) {
                serializerCache.add(type, ser);
            }
        }
        return ser != null ? ser : unknownTypeSerializer(type.rawClass);
    }

    /** The serializer for the class, adapted to the property it writes. */
    public ValueSerializer findValueSerializer(Class<?> type, TypedProvider property) {
        return contextualize(findValueSerializer(getTypeFactory().constructType(type)), property);
    }

    /** Lets a serializer that depends on its property adapt to it; others are kept as they are. */
    public ValueSerializer contextualize(ValueSerializer ser, TypedProvider property) {
        if (ser instanceof ContextualResolver) {
            return ((ContextualResolver) ser).createContextual(this, property);
        }
        return ser;
    }

    /** A serializer that fails for every value of the class, naming the class. */
    public ValueSerializer unknownTypeSerializer(final Class<?> type) {
        return new ValueSerializer() {
            @Override
            public Class handledType() {
                return type;
            }

            @Override
            public void serialize(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) {
                serializerProvider.reportMappingProblem(type, "No serializer found for class " + type.getName());
            }
        };
    }

    /**
     * The serializer named by an annotation: the serializer itself, or a new instance of the
     * named class. Anything else is a bad definition.
     */
    public ValueSerializer serializerInstance(Annotated annotated, Object serDef) {
        if (serDef instanceof ValueSerializer) {
            return (ValueSerializer) serDef;
        }
        if (serDef instanceof Class) {
            return (ValueSerializer) newInstance((Class<?>) serDef);
        }
        reportBadDefinition(annotated.getRawType(), "AnnotationIntrospector returned serializer definition of type "
                + serDef.getClass().getName() + "; expected type ValueSerializer or Class<ValueSerializer> instead");
        return null;
    }

    /** The converter named by an annotation: the converter itself, or a new instance of the named class. */
    public ObjectIdGenerator findObjectIdGenerator(Object converterDef) {
        if (converterDef instanceof ObjectIdGenerator) {
            return (ObjectIdGenerator) converterDef;
        }
        if (converterDef instanceof Class) {
            return (ObjectIdGenerator) newInstance((Class<?>) converterDef);
        }
        reportBadDefinition(converterDef.getClass(), "AnnotationIntrospector returned converter definition of type "
                + converterDef.getClass().getName() + "; expected type ObjectIdGenerator or Class<ObjectIdGenerator> instead");
        return null;
    }

    public void defaultSerializeNull(JsonGenerator generator) {
        generator.writeNull();
    }

    /**
     * Raises a JsonMappingException for a value that cannot be written. Declared to return
     * nothing but never returns normally.
     */
    public void reportMappingProblem(Class<?> type, String message) {
        throw sneakyThrow(JsonMappingException.from((com.fasterxml.jackson.core.JsonGenerator) null, message));
    }

    /**
     * Raises an InvalidDefinitionException for the given type. Declared to return nothing but
     * never returns normally.
     */
    public void reportBadDefinition(Class<?> type, String message) {
        throw sneakyThrow(InvalidDefinitionException.from((com.fasterxml.jackson.core.JsonGenerator) null, message, (JavaType) null));
    }

    private Object newInstance(Class<?> cls) {
        try {
            Constructor<?> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            reportBadDefinition(cls, "Failed to instantiate " + cls.getName() + ": " + e.getMessage());
            return null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
