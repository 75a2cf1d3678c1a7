package unnamed;

/**
 * An XChaCha20-Poly1305 key read from a keyset: its output prefix variant, the key bytes
 * (a WindowCallback of kind 20 around SecretByteData) and the key id its ciphertexts carry, null
 * for a raw key.
 */
public class EventReceiver extends BaseFeature {
    public final KeyVariant variant;
    public final WindowCallback keyBytes;
    public final Integer idRequirement;

    public EventReceiver(KeyVariant variant, WindowCallback keyBytes, Integer idRequirement) {
        this.variant = variant;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }
}
