package unnamed;

// Private key parameters built from four equal-length byte arrays.
public final class PrivateKeyParameters
    extends AbstractKey
{
    public final HexCodec firstHalf;
    public final HexCodec secondHalf;

    public PrivateKeyParameters(KeyParameterSet parameters, byte[] encoding) {
        super(parameters, true);

        int half = parameters.params.elementSize();
        int encodedHalf = 2 * half;
        // For example, an element size of 32 gives encodedHalf 64 and encodedLength 128, with
        // parts at 0-32, 32-64, 64-96 and 96-128.
        int encodedLength = 2 * encodedHalf;

        // The encoding is four consecutive parts, each of the element size.
        if (encoding.length != encodedLength) {
            throw new IllegalArgumentException("private key encoding does not match parameters");
        }

        // The first two parts go to the codec with 4 and the last two to the codec with 3.
        this.firstHalf = new HexCodec(org.bouncycastle.util.Arrays.copyOfRange(encoding, 0, half), org.bouncycastle.util.Arrays.copyOfRange(encoding, half, encodedHalf), 4);
        this.secondHalf = new HexCodec(org.bouncycastle.util.Arrays.copyOfRange(encoding, encodedHalf, encodedHalf + half), org.bouncycastle.util.Arrays.copyOfRange(encoding, encodedHalf + half, encodedLength), 3);
    }

    // Builds private key parameters from the four parts.
    public PrivateKeyParameters(KeyParameterSet parameters, byte[] firstLimb0, byte[] firstLimb1, byte[] secondLimb0, byte[] secondLimb1) {
        // No length check is made on these arrays.
        super(parameters, true);

        this.firstHalf = new HexCodec(firstLimb0, firstLimb1, 4);
        this.secondHalf = new HexCodec(secondLimb0, secondLimb1, 3);
    }
}
