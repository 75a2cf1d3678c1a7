package unnamed;

/**
 * Builds a {@link TypeProto}; callers set a field together with its presence bit in bitField0.
 */
public final class TypeBuilder {
    public int bitField0;
    public boolean isSet;

    /** Copies the fields other has present; fields it lacks keep their value here. */
    public TypeBuilder mergeFrom(TypeProto other) {
        if (other == TypeProto.DEFAULT_INSTANCE) {
            return this;
        }
        if ((other.bitField0 & 2) == 2) {
            this.bitField0 |= 2;
            this.isSet = other.isSet;
        }
        return this;
    }

    public TypeProto build() {
        return new TypeProto(this.bitField0, this.isSet);
    }
}
