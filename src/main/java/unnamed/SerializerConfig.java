package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

import java.util.HashMap;

/**
 * Settings of serialization: the features turned on, the annotation introspector and the format
 * set per class. Features start at their library defaults.
 */
public class SerializerConfig {
    public final int features;
    public final AnnotationIntrospector annotationIntrospector;
    public final HashMap<Class<?>, JsonFormat.Value> formats = new HashMap<>();

    public SerializerConfig() {
        this(defaultFeatures(), new JacksonAnnotationIntrospector());
    }

    public SerializerConfig(int features, AnnotationIntrospector annotationIntrospector) {
        this.features = features;
        this.annotationIntrospector = annotationIntrospector;
    }

    public static int defaultFeatures() {
        int mask = 0;
        for (SerializationFeature feature : SerializationFeature.values()) {
            if (feature.enabledByDefault()) {
                mask |= feature.getMask();
            }
        }
        return mask;
    }

    public final boolean isEnabled(SerializationFeature feature) {
        return (features & feature.getMask()) != 0;
    }

    public AnnotationIntrospector getAnnotationIntrospector() {
        return annotationIntrospector;
    }

    /** The format set for the class, or the empty format when none is. */
    public JsonFormat.Value defaultFormat(Class<?> type) {
        JsonFormat.Value format = formats.get(type);
        return format == null ? JsonFormat.Value.empty() : format;
    }
}
