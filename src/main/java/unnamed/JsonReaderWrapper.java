package unnamed;

/**
 * A reader of one value type, made from a mapper with the read settings to use.
 */
public final class JsonReaderWrapper {
    public final JsonMapperBase mapper;
    public final ReadConfig config;
    public final JacksonJavaType valueType;

    public JsonReaderWrapper(JsonMapperBase mapper, ReadConfig config, JacksonJavaType valueType) {
        this.mapper = mapper;
        this.config = config;
        this.valueType = valueType;
    }
}
