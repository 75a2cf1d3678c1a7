package unnamed;

/**
 * Shared annotation sets.
 */
public final class AnnotationSets {
    /** The set holding no annotation, where every collection starts. */
    public static final TelemetryFeatures EMPTY = new TelemetryFeatures();

    private AnnotationSets() {
    }
}
