package unnamed;

/**
 * Parameters that fix a key's encoded form: the packing of its values and the total length of
 * its encoding in bytes.
 */
public final class KeyParameters {
    public final ParameterSet parameterSet;
    public final int encodedLength;

    public KeyParameters(ParameterSet parameterSet, int encodedLength) {
        this.parameterSet = parameterSet;
        this.encodedLength = encodedLength;
    }
}
