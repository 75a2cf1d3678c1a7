package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The key managers of the process by key type URL, so a key template is turned into new key data
 * by the manager of its type.
 */
public final class KeyRegistry {
    private static final ConcurrentHashMap<String, EncoderHolder> KEY_MANAGERS = new ConcurrentHashMap<>();

    private KeyRegistry() {
    }

    /** keyManager holds a PrimitiveKeyManager (kind 17); a later one for the same URL replaces it. */
    public static void registerKeyManager(EncoderHolder keyManager) {
        KEY_MANAGERS.put(((PrimitiveKeyManager) keyManager.value).keyTypeUrl(), keyManager);
    }

    /** New key data of the template's type, made from the template's serialized key format. */
    public static KeyDataProto newKeyData(KeyTemplateProto keyTemplate) throws GeneralSecurityException {
        EncoderHolder keyManager = KEY_MANAGERS.get(keyTemplate.getTypeUrl());
        if (keyManager == null) {
            throw new GeneralSecurityException("No key manager found for key type " + keyTemplate.getTypeUrl());
        }
        return keyManager.buildKeyProto(keyTemplate.getValue());
    }
}
