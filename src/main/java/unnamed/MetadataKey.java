package unnamed;

/**
 * Keys of the extra facts a DecodeResult can carry.
 */
public enum MetadataKey {
    ORIENTATION,
    ERROR_CORRECTION_LEVEL,
    POSSIBLE_COUNTRY,
    SYMBOLOGY_IDENTIFIER
}
