package unnamed;

import java.util.HashMap;

/**
 * Serializers already made, by the type they write, so each is made once and shared.
 */
public final class SerializerCache {
    public final HashMap<JavaType2, ValueSerializer> serializers = new HashMap<>();

    public SerializerCache() {
    }

    public synchronized ValueSerializer find(JavaType2 type) {
        return serializers.get(type);
    }

    public synchronized void add(JavaType2 type, ValueSerializer serializer) {
        serializers.put(type, serializer);
    }
}
