/*
 * An empty serializer lookup, shared through one static instance. It holds no serializers itself;
 * adding one wraps this lookup in a single-entry lookup that keeps a reference back to it.
 */
package unnamed;

public final class CachingClassFactory extends SerializerLookup {
    public static final CachingClassFactory INSTANCE;

    static {
        INSTANCE = new CachingClassFactory();
    }

    public CachingClassFactory() {
        super(0);
    }

    @Override
    public final SerializerLookup withSerializer(Class classSchema, ValueSerializer valueSerializerFactory) {
        return new SingleSerializerLookup(this, classSchema, valueSerializerFactory);
    }

    @Override
    public final ValueSerializer serializerFor(Class classSchema) {
        // Returns null for every class, since this lookup holds no entries.
        return null;
    }
}
