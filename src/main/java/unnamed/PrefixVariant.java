package unnamed;

/**
 * How the output of a keyed primitive is prefixed: TINK puts a 5-byte prefix with the key id,
 * CRUNCHY the legacy prefix with the key id, NO_PREFIX nothing. One set per algorithm. CMAC_LEGACY
 * has the CRUNCHY prefix and also signs the data with a zero byte appended.
 */
public enum PrefixVariant {
    CMAC_NO_PREFIX,
    EAX_TINK,
    EAX_CRUNCHY,
    EAX_NO_PREFIX,
    GCM_TINK,
    GCM_CRUNCHY,
    GCM_NO_PREFIX,
    GCM_SIV_TINK,
    GCM_SIV_CRUNCHY,
    GCM_SIV_NO_PREFIX,
    CMAC_TINK,
    CMAC_CRUNCHY,
    CMAC_LEGACY;
}
