package unnamed;

/**
 * An AES key (CMAC, EAX, GCM or GCM-SIV) as parsed from a keyset: its parameters, the secret key
 * bytes, the key id when the output carries a prefix, and that prefix.
 */
public final class AesKey {
    /** A CmacParameters, EaxParameters, GcmParameters or GcmSivParameters. */
    public final Object parameters;
    public final KeyMaterial keyMaterial;
    public final Integer idRequirement;
    /** Prepended to each tag or ciphertext: empty, or a version byte and the 4-byte key id. */
    public final byte[] outputPrefix;

    public AesKey(Object parameters, KeyMaterial keyMaterial, Integer idRequirement, byte[] outputPrefix) {
        this.parameters = parameters;
        this.keyMaterial = keyMaterial;
        this.idRequirement = idRequirement;
        this.outputPrefix = outputPrefix;
    }
}
