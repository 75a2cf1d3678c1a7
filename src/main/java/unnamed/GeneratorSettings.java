package unnamed;

/**
 * Settings a writer applies to each generator it makes. A null printer leaves the generator's
 * own choice (from the write config) in place.
 */
public final class GeneratorSettings {
    public static final GeneratorSettings EMPTY = new GeneratorSettings(null);

    public final TrafficListener prettyPrinter;

    public GeneratorSettings(TrafficListener prettyPrinter) {
        this.prettyPrinter = prettyPrinter;
    }
}
