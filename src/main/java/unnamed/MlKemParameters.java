/*
 * Derives ML-KEM byte sizes and eta1 from the rank, and checks that a packed polynomial vector
 * holds only coefficients below 3329, without branching on their values.
 */
package unnamed;

/**
 * The ML-KEM parameters.
 */
public final class MlKemParameters {
    /**
     * The parameter presets.
     */
    public static final MlKemParameters[] PRESETS = {new MlKemParameters(MlKemParameterSpec.ML_KEM_512.k), new MlKemParameters(MlKemParameterSpec.ML_KEM_768.k), new MlKemParameters(MlKemParameterSpec.ML_KEM_1024.k)};

    public final int rank, eta1;
    public final int polyVectorBytes, publicKeyBytes, secretVectorBytes;
    public final EncoderHolder handler;

    public MlKemParameters(int rank) {
        this.rank = rank;

        this.eta1 = switch (rank) {
            case 2 -> 3;
            case 3, 4 -> 2;
            default -> throw new IllegalArgumentException(MiscHelpers.concatWithNumber(rank, "K: ", " is not supported for ML-KEM"));
        };

        // Each polynomial packs 256 twelve-bit coefficients into 384 bytes; rank 3 gives 1152, and
        // adding 32 gives a 1184-byte public key.
        polyVectorBytes = rank * 384;
        publicKeyBytes = polyVectorBytes + 32;
        secretVectorBytes = polyVectorBytes;

        // Built last, so the holder receives this with every size field already set.
        handler = new EncoderHolder(this, 22);
    }

    /**
     * Checks if a packed polynomial vector is canonical (all coefficients reduced).
     */
    public final boolean isCanonical(byte[] polyVectorPacked) {
        int result = -1;

        for (int i = 0; i < rank; ++i) {
            int offset = 384 * i;
            for (int j = 0; j < 128; ++j) {
                int t0 = ((polyVectorPacked[offset + 3 * j + 0] & 0xFF) | ((polyVectorPacked[offset + 3 * j + 1] & 0xFF) << 8)) & 0xFFF;
                int t1 = ((polyVectorPacked[offset + 3 * j + 1] & 0xFF) >> 4 | ((polyVectorPacked[offset + 3 * j + 2] & 0xFF) << 4)) & 0xFFF;
                // A 12-bit value minus 3329 is negative only below 3329, so the AND keeps the sign
                // bit only while every value is; 3329 itself gives 0 and makes the result false.
                result &= (short) t0 - 3329;
                result &= (short) t1 - 3329;
            }
        }

        return result < 0;
    }
}
