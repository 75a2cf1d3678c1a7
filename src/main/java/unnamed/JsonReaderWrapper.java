package unnamed;

/**
 * A reader of one value type, made from a mapper with the read settings to use.
 */
public final class JsonReaderWrapper {
    public final JsonMapperBase mapper;
    public final ReadConfig config;
    public final JavaType2 valueType;

    public JsonReaderWrapper(JsonMapperBase mapper, ReadConfig config, JavaType2 valueType) {
        this.mapper = mapper;
        this.config = config;
        this.valueType = valueType;
    }
}
