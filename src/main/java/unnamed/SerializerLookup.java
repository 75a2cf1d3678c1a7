package unnamed;

/**
 * Small read-only map from classes to their serializers, kept by a serializer whose values have
 * several runtime classes so the serializer for each class is looked up once. Adding a
 * serializer gives a new map; the old one is left as it is.
 */
public abstract class SerializerLookup {
    /** The kind argument is ignored; subclasses pass 0. */
    public SerializerLookup(int kind) {
    }

    /** A map holding this map's entries and the given one. */
    public abstract SerializerLookup withSerializer(Class type, ValueSerializer serializer);

    /** The serializer kept for the class, or null. */
    public abstract ValueSerializer serializerFor(Class type);
}
