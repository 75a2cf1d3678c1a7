package unnamed;

/**
 * What kind of secret a stored key holds, as recorded next to the serialized key so a keyset
 * reader knows whether the material may be shown, shared or only used.
 */
public enum KeyMaterialType {
    UNKNOWN_KEYMATERIAL(0),
    SYMMETRIC(1),
    ASYMMETRIC_PRIVATE(2),
    ASYMMETRIC_PUBLIC(3),
    REMOTE(4),
    UNRECOGNIZED(-1);

    /** The number this value has on the wire. */
    public final int number;

    KeyMaterialType(int number) {
        this.number = number;
    }
}
