/*
 * Holds a single JSON writer, created once when the class is first loaded, from a new mapper and
 * that mapper's write configuration.
 */
package unnamed;

public abstract class Bootstrap {

    /**
     * Writer built once from a statically created mapper.
     */
    public static final JsonWriterWrapper instance;

    static {
        // One mapper is created here, so the writer and the DataNode reader below draw on the same
        // configuration and type factory.
        final JsonMapperBase registry = new ScopedPolicy(new PolicyOwner(), 0);
        Object defaultListener = JsonWriterWrapper.DEFAULT_CONFIG;
        final WriteConfig writeConfig = registry.writeConfig;
        instance = new JsonWriterWrapper(registry, writeConfig);
        Object currentDefault = JsonWriterWrapper.DEFAULT_CONFIG;

        TrafficListener listener = registry.writeConfig.listener;
        GeneratorSettings base = GeneratorSettings.EMPTY;
        if (listener == null) {
            listener = JsonWriterWrapper.DEFAULT_CONFIG;
        }
        if (base != (listener == null ? base : new GeneratorSettings(listener))) {
            Object fallback = JsonWriterWrapper.DEFAULT_CONFIG;
        }

        // DataNode is turned into a type through the mapper's type factory before a reader over it
        // is built with the read config.
        final JacksonJavaType type = registry.typeFactory.constructType(DataNode.class);
        final ReadConfig cfg = registry.readConfig;
        new JsonReaderWrapper(registry, cfg, type);
    }

}
