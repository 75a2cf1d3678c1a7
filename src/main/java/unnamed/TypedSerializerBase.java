/*
 * Base for serializers that records the raw class they handle, plus static helpers that subclasses
 * share. resolveGuarded builds a serializer for a property with a content converter. A per-call
 * identity set stops the same property from being resolved again inside its own resolution.
 * findSerializer picks the format settings for a property or a class. The two wrapAndThrow helpers
 * unwrap reflection failures, then either rethrow them as they are or wrap them in a
 * JsonMappingException carrying an element index or a field name.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public abstract class TypedSerializerBase extends ValueSerializer implements Serializable {
    /**
     * Identity key under which the per-call attributes hold the set of providers currently being
     * resolved.
     */
    public static final Object cycleGuardKey = new Object();
    public final Class type;

    public TypedSerializerBase(JacksonJavaType javaType) {
        super(0);
        this.type = javaType.rawClass;
    }

    public static ValueSerializer resolveGuarded(SerializerProvider serializerProvider, TypedProvider typedProvider, ValueSerializer valueSerializer) {
        Map treeMap = (Map) serializerProvider.getAttribute(cycleGuardKey);
        if (treeMap != null) {
            // Re-entry for a provider that is already in progress returns the given serializer
            // unchanged, which ends recursive resolution of self-referencing types.
            if (treeMap.get(typedProvider) != null) {
                return valueSerializer;
            }
        } else {
            IdentityHashMap identityHashMap = new IdentityHashMap();
            AttributeMap attributeMap = (AttributeMap) serializerProvider.attributes;
            HashMap perCallAttributes = attributeMap.perCallAttributes;
            // With no per-call map yet, a fresh AttributeMap holding only the guard entry replaces
            // the provider's attributes. Otherwise the guard is added to the existing map.
            if (perCallAttributes == null) {
                HashMap newAttributes = new HashMap();
                newAttributes.put(cycleGuardKey, identityHashMap);
                attributeMap = new AttributeMap();
                attributeMap.perCallAttributes = newAttributes;
            } else {
                perCallAttributes.put(cycleGuardKey, identityHashMap);
            }
            serializerProvider.attributes = attributeMap;
            treeMap = identityHashMap;
        }
        // The mark lasts only for this call: the finally block removes it whether resolution
        // returns or throws.
        treeMap.put(typedProvider, Boolean.TRUE);
        try {
            AnnotationIntrospector annotationIntrospector = serializerProvider.config.getAnnotationIntrospector();
            AnnotatedMember registry;
            Object findValue;
            ValueSerializer resolved;
            // Only a provider whose annotated member names a content converter gets an
            // ObjectIdSerializer. Everything else goes straight to contextualization with the
            // given serializer.
            if (typedProvider != null && (registry = typedProvider.getRegistry()) != null && (findValue = annotationIntrospector.findSerializationContentConverter(registry)) != null) {
                typedProvider.getRegistry();
                ObjectIdGenerator objectIdGenerator = serializerProvider.findObjectIdGenerator(findValue);
                JacksonJavaType javaType2 = ((ObjectIdValues) objectIdGenerator).type;
                ValueSerializer valueSerializer2;
                // A caller-supplied serializer, or an Object target type, skips lookup. Otherwise
                // the cache, then the factory, then findValueSerializer are tried, with the
                // unknown-type serializer as the last fallback.
                if (valueSerializer == null && !javaType2.isJavaLangObject()) {
                    valueSerializer2 = serializerProvider.serializerCache.find(javaType2);
                    if (valueSerializer2 == null) {
                        valueSerializer2 = serializerProvider.serializerFactory.lookup(javaType2);
                        if (valueSerializer2 == null) {
                            valueSerializer2 = serializerProvider.findValueSerializer(javaType2);
                            if (valueSerializer2 == null) {
                                valueSerializer2 = serializerProvider.unknownTypeSerializer(javaType2.rawClass);
                            }
                        }
                    }
                } else {
                    valueSerializer2 = valueSerializer;
                }
                resolved = new ObjectIdSerializer(objectIdGenerator, javaType2, valueSerializer2);
            } else {
                resolved = valueSerializer;
            }
            // A null result (no converter and no serializer given) is returned as null without
            // contextualizing.
            if (resolved == null) {
                return valueSerializer;
            }
            return serializerProvider.contextualize(resolved, typedProvider);
        } finally {
            treeMap.remove(typedProvider);
        }
    }

    /**
     * Returns per-property format settings when a provider is given, otherwise the configured
     * default for the class.
     */
    public static JsonFormat.Value findSerializer(SerializerProvider serializerProvider, TypedProvider typedProvider, Class cls) {
        if (typedProvider != null) {
            return typedProvider.lookupField(serializerProvider.config, cls);
        }
        return serializerProvider.config.defaultFormat(cls);
    }

    /**
     * Strips nested InvocationTargetExceptions down to the first throwable that is not one, or
     * that has no cause, and passes it to throwIfFatal. Plain IOExceptions are always rethrown
     * unchanged. Wrapping is on when there is no provider or WRAP_EXCEPTIONS is enabled; then a
     * JsonProcessingException or any non-I/O throwable is wrapped with path index i. With wrapping
     * off, a non-I/O throwable goes to throwUnchecked. For example, an invocation failure caused
     * by IllegalArgumentException at index 3 becomes a JsonMappingException whose path ends at 3.
     */
    public static void wrapAndThrow(SerializerProvider serializerProvider, Exception exc, Object obj, int i) {
        Throwable throwable = exc;
        while ((throwable instanceof InvocationTargetException) && throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        ExceptionUtils.throwIfFatal(throwable);
        boolean z = serializerProvider == null || serializerProvider.config.isEnabled(SerializationFeature.WRAP_EXCEPTIONS);
        if (!(throwable instanceof IOException)) {
            if (!z) {
                ExceptionUtils.throwUnchecked(throwable);
            }
        } else if (!z || !(throwable instanceof JsonProcessingException)) {
            throw sneakyThrow((IOException) throwable);
        }
        throw sneakyThrow(JsonMappingException.wrapWithPath(throwable, obj, i));
    }

    /**
     * Makes the same decision as wrapAndThrow, but the path entry names field str of obj instead
     * of an index.
     */
    public static void wrapAndThrowWithField(SerializerProvider serializerProvider, Exception exc, Object obj, String str) {
        Throwable throwable = exc;
        while ((throwable instanceof InvocationTargetException) && throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        ExceptionUtils.throwIfFatal(throwable);
        boolean z = serializerProvider == null || serializerProvider.config.isEnabled(SerializationFeature.WRAP_EXCEPTIONS);
        if (!(throwable instanceof IOException)) {
            if (!z) {
                ExceptionUtils.throwUnchecked(throwable);
            }
        } else if (!z || !(throwable instanceof JsonProcessingException)) {
            throw sneakyThrow((IOException) throwable);
        }
        throw sneakyThrow(JsonMappingException.wrapWithPath(throwable, new JsonMappingException.Reference(obj, str)));
    }

    @Override // unnamed.ValueSerializer
    public final Class handledType() {
        return this.type;
    }

    public final void reportMissingFilter(SerializerProvider serializerProvider, Object obj) {
        serializerProvider.config.getClass();
        serializerProvider.reportMappingProblem(this.type, "Cannot resolve PropertyFilter with id '" + obj + "'; no FilterProvider configured");
        throw null;
    }

    public TypedSerializerBase(TypedSerializerBase typedSerializerBase) {
        super(0);
        // Copies only the handled class from the other serializer.
        this.type = typedSerializerBase.type;
    }

    public TypedSerializerBase(Class cls) {
        super(0);
        this.type = cls;
    }

    /**
     * The int argument is not stored.
     */
    public TypedSerializerBase(Class cls, int i) {
        super(0);
        this.type = cls;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(...). The
        // unchecked cast means the original exception propagates as it is.
        throw (T) thrown;
    }
}
