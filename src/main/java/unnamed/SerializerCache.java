package unnamed;

import java.util.HashMap;

/**
 * Serializers already made, by the type they write, so each is made once and shared.
 */
public final class SerializerCache {
    public final HashMap<JacksonJavaType, ValueSerializer> serializers = new HashMap<>();

    public SerializerCache() {
    }

    public synchronized ValueSerializer find(JacksonJavaType type) {
        return serializers.get(type);
    }

    public synchronized void add(JacksonJavaType type, ValueSerializer serializer) {
        serializers.put(type, serializer);
    }
}
