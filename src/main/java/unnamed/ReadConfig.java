/*
 * Holds deserialization settings as a bit mask of MapperFeature flags plus an annotation
 * introspector. The no-argument constructor builds the mask from the features enabled by default
 * and pairs it with Jackson's standard introspector; isEnabled then tests one feature's bit
 * against that mask.
 */
package unnamed;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

/**
 * Settings of deserialization: the mapper features turned on and the annotation introspector.
 * Features start at their library defaults.
 */
public class ReadConfig {
    public final long mapperFeatures;
    public final AnnotationIntrospector annotationIntrospector;

    public ReadConfig() {
        this(defaultMapperFeatures(), new JacksonAnnotationIntrospector());
    }

    public ReadConfig(long mapperFeatures, AnnotationIntrospector annotationIntrospector) {
        this.mapperFeatures = mapperFeatures;
        this.annotationIntrospector = annotationIntrospector;
    }

    public static long defaultMapperFeatures() {
        long mask = 0L;
        // Each feature's mask is a single bit, so OR-ing those of the default-on features builds
        // the set that isEnabled tests.
        for (MapperFeature feature : MapperFeature.values()) {
            if (feature.enabledByDefault()) {
                mask |= feature.getLongMask();
            }
        }
        return mask;
    }

    public final boolean isEnabled(MapperFeature feature) {
        return (mapperFeatures & feature.getLongMask()) != 0L;
    }

    public AnnotationIntrospector introspector() {
        return annotationIntrospector;
    }
}
