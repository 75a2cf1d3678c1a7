package unnamed;

/**
 * The output prefix of an XChaCha20-Poly1305 key: the Tink prefix with the key id, the legacy
 * (crunchy) prefix, or none.
 */
public enum KeyVariant {
    PREFIXED,
    LEGACY,
    RAW
}
