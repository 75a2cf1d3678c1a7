package unnamed;

/**
 * A key in serialized form, as a keyset stores it: the type URL naming the key type, the
 * serialized key message, its output prefix type and the key id the prefix carries (null for a
 * raw key).
 */
public final class KeySerialization {
    public final Object typeUrl;
    public final Object value;
    public final Object prefixType;
    public final Object idRequirement;

    public KeySerialization(String typeUrl, ByteSequence value, Object prefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.prefixType = prefixType;
        this.idRequirement = idRequirement;
    }
}
