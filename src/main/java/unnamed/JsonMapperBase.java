package unnamed;

/**
 * Holds what the readers and writers of one mapper share: the generator factory, the type
 * factory, the read and write settings and the serializer provider with its cache.
 */
public abstract class JsonMapperBase {
    public final PolicyOwner generatorFactory;
    /** Which set-up of the mapper this is; 0 is the plain one. */
    public final int kind;
    public final TypeFactory typeFactory;
    public final WriteConfig writeConfig;
    public final ReadConfig readConfig;
    public final SerializerProviderImpl serializerProvider;
    /**
     * None: the values written through these mappers are trees, which write themselves, and the
     * provider's cache answers for the rest.
     */
    public final SerializerFactory serializerFactory;

    public JsonMapperBase(PolicyOwner generatorFactory, int kind) {
        this.generatorFactory = generatorFactory == null ? new PolicyOwner() : generatorFactory;
        this.kind = kind;
        this.typeFactory = TypeFactory.defaultInstance();
        this.writeConfig = new WriteConfig();
        this.readConfig = new ReadConfig();
        this.serializerProvider = new SerializerProviderImpl();
        this.serializerFactory = null;
    }
}
