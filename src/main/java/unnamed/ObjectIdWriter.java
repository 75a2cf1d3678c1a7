package unnamed;

/**
 * How a bean's object id is written: the generator of the ids, the name of the id property, the
 * serializer of the ids (null to look one up) and whether the bean is always written as its id
 * alone.
 */
public final class ObjectIdWriter {
    public final IdGenerator generator;
    public final String propertyName;
    public final ValueSerializer serializer;
    public final boolean alwaysAsId;

    public ObjectIdWriter(IdGenerator generator, String propertyName, ValueSerializer serializer, boolean alwaysAsId) {
        this.generator = generator;
        this.propertyName = propertyName;
        this.serializer = serializer;
        this.alwaysAsId = alwaysAsId;
    }
}
