package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/**
 * One builder class for several small values, picked by kind: 0 builds the {@link EventContext}
 * events are queued under; 2 builds AES-CMAC parameters; 1, 3, 4 and 5 build an AES-CMAC, -EAX,
 * -GCM and -GCM-SIV key. For the key kinds, params holds the parameters, payload a
 * {@link WindowCallback} wrapping the {@link KeyMaterial} and setting the key id (an Integer, or
 * null for keys without an output prefix). For kind 2, payload holds the tag size and setting
 * the prefix variant.
 */
public final class ClientCallbacks {
    public final int kind;
    public Object params;
    public Object payload;
    public Object setting;
    /** Kind 2: the key size in bytes, set through {@link #setKeySize}. */
    public Integer keySize;
    /** Kind 0: the context's backend name, upload priority and extras. */
    public String backendName;
    public EventPriority priority;
    public byte[] extras;

    /** The first argument only tells this constructor apart; it is not kept. */
    public ClientCallbacks(char unused, int kind) {
        this.kind = kind;
    }

    public ClientCallbacks setBackendName(String name) {
        if (name == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = name;
        return this;
    }

    public EventContext build() {
        // The same message the context's own checks would give, before any null reaches it.
        if (backendName == null || priority == null) {
            throw new IllegalStateException("Missing required properties:" + (backendName == null ? " backendName" : "")
                    + (priority == null ? " priority" : ""));
        }
        return new EventContext(backendName, extras, priority);
    }

    /** CMAC keys are AES-128 or AES-256. */
    public void setKeySize(int size) throws InvalidAlgorithmParameterException {
        if (size != 16 && size != 32) {
            throw new InvalidAlgorithmParameterException(String.format(
                    "Invalid key size %d; only 128-bit and 256-bit AES keys are supported", size));
        }
        this.keySize = size;
    }

    public CmacParameters buildParameters() throws GeneralSecurityException {
        if (keySize == null) {
            throw new GeneralSecurityException("key size not set");
        }
        if (payload == null) {
            throw new GeneralSecurityException("tag size not set");
        }
        if (setting == null) {
            throw new GeneralSecurityException("variant not set");
        }
        return new CmacParameters(keySize, (Integer) payload, (PrefixVariant) setting);
    }

    public AesKey buildCmacKey() throws GeneralSecurityException {
        CmacParameters p = (CmacParameters) requireParams();
        return buildKey(p.keySizeBytes, p.variant);
    }

    public AesKey buildEaxKey() throws GeneralSecurityException {
        EaxParameters p = (EaxParameters) requireParams();
        return buildKey(p.keySizeBytes, p.variant);
    }

    public AesKey buildGcmKey() throws GeneralSecurityException {
        GcmParameters p = (GcmParameters) requireParams();
        return buildKey(p.keySizeBytes, p.variant);
    }

    public AesKey buildGcmSivKey() throws GeneralSecurityException {
        GcmSivParameters p = (GcmSivParameters) requireParams();
        return buildKey(p.keySizeBytes, p.variant);
    }

    private Object requireParams() throws GeneralSecurityException {
        if (params == null || payload == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        return params;
    }

    private AesKey buildKey(int keySizeBytes, PrefixVariant variant) throws GeneralSecurityException {
        KeyMaterial material = (KeyMaterial) ((WindowCallback) payload).value;
        if (material.size() != keySizeBytes) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        Integer id = (Integer) setting;
        boolean noPrefix = variant.name().endsWith("NO_PREFIX");
        // A prefixed key must name its id, and an unprefixed key must not.
        if (!noPrefix && id == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (noPrefix && id != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        byte[] prefix;
        if (noPrefix) {
            prefix = new byte[0];
        } else {
            // TINK prefixes start with 1, CRUNCHY (legacy) ones with 0; the key id follows big-endian.
            byte version = variant.name().endsWith("TINK") ? (byte) 1 : (byte) 0;
            prefix = ByteBuffer.allocate(5).put(version).putInt(id).array();
        }
        return new AesKey(params, material, id, prefix);
    }
}
