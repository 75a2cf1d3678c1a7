/*
 * Holds three named parameter sets built from K, L, a signature byte count, two multipliers and
 * two tables of ByteRange entries. The constructor derives offsetBase and sigBytesTotal from K, L
 * and the multipliers, and passes each table through buildLookupTable. In every table shown, the
 * ranges lie end to end and cover indices 0 through 1023 exactly, which matches the 1024-slot
 * table they fill. toString renders the name, K, L and signature size.
 */
package unnamed;

public final class HaetaeParams {
    /**
     * Derived values: offsetBase = 480*2+32 = 992, and sigBytesTotal = 96*2 + (3*64 + 992) + 32 =
     * 1408. Both tables have 13 ranges, with the first ending at 778+246 = 1024.
     */
    public static final HaetaeParams HAETAE2 = new HaetaeParams("HAETAE-2", 2, 4, 1474, 480, 96,
            new ByteRange[]{
                    new ByteRange(0, 382, 5), new ByteRange(382, 246, 5), new ByteRange(628, 65, 5),
                    new ByteRange(693, 7, 5), new ByteRange(700, 1, 5), new ByteRange(701, 1, 5),
                    new ByteRange(702, 1, 5), new ByteRange(703, 1, 5), new ByteRange(704, 1, 5),
                    new ByteRange(705, 1, 5), new ByteRange(706, 7, 5), new ByteRange(713, 65, 5),
                    new ByteRange(778, 246, 5)
            },
            new ByteRange[]{
                    new ByteRange(0, 1, 5), new ByteRange(1, 1, 5), new ByteRange(2, 1, 5),
                    new ByteRange(3, 5, 5), new ByteRange(8, 58, 5), new ByteRange(66, 246, 5),
                    new ByteRange(312, 398, 5), new ByteRange(710, 247, 5), new ByteRange(957, 59, 5),
                    new ByteRange(1016, 5, 5), new ByteRange(1021, 1, 5), new ByteRange(1022, 1, 5),
                    new ByteRange(1023, 1, 5)
            });
    /**
     * Derived values: offsetBase = 480*3+32 = 1472, and sigBytesTotal = 96*3 + (5*64 + 1472) + 32
     * = 2112. Both tables have 17 ranges, and the first ends at 811+213 = 1024.
     */
    public static final HaetaeParams HAETAE3 = new HaetaeParams("HAETAE-3", 3, 6, 2349, 480, 96,
            new ByteRange[]{
                    new ByteRange(0, 266, 5), new ByteRange(266, 213, 5), new ByteRange(479, 113, 5),
                    new ByteRange(592, 40, 5), new ByteRange(632, 9, 5), new ByteRange(641, 1, 5),
                    new ByteRange(642, 1, 5), new ByteRange(643, 1, 5), new ByteRange(644, 1, 5),
                    new ByteRange(645, 1, 5), new ByteRange(646, 1, 5), new ByteRange(647, 1, 5),
                    new ByteRange(648, 1, 5), new ByteRange(649, 9, 5), new ByteRange(658, 40, 5),
                    new ByteRange(698, 113, 5), new ByteRange(811, 213, 5)
            },
            new ByteRange[]{
                    new ByteRange(0, 1, 5), new ByteRange(1, 1, 5), new ByteRange(2, 1, 5),
                    new ByteRange(3, 1, 5), new ByteRange(4, 8, 5), new ByteRange(12, 37, 5),
                    new ByteRange(49, 112, 5), new ByteRange(161, 216, 5), new ByteRange(377, 269, 5),
                    new ByteRange(646, 216, 5), new ByteRange(862, 112, 5), new ByteRange(974, 38, 5),
                    new ByteRange(1012, 8, 5), new ByteRange(1020, 1, 5), new ByteRange(1021, 1, 5),
                    new ByteRange(1022, 1, 5), new ByteRange(1023, 1, 5)
            });
    /**
     * Derived values: offsetBase = 512*4+32 = 2080, and sigBytesTotal = 64*4 + (6*64 + 2080) + 32
     * = 2752. The first table has 33 ranges and ends at 906+118 = 1024; the second has 19.
     */
    public static final HaetaeParams HAETAE5 = new HaetaeParams("HAETAE-5", 4, 7, 2948, 512, 64,
            new ByteRange[]{
                    new ByteRange(0, 122, 5), new ByteRange(122, 117, 5), new ByteRange(239, 102, 5),
                    new ByteRange(341, 81, 5), new ByteRange(422, 59, 5), new ByteRange(481, 39, 5),
                    new ByteRange(520, 23, 5), new ByteRange(543, 13, 5), new ByteRange(556, 6, 5),
                    new ByteRange(562, 3, 5), new ByteRange(565, 1, 5), new ByteRange(566, 1, 5),
                    new ByteRange(567, 1, 5), new ByteRange(568, 1, 5), new ByteRange(569, 1, 5),
                    new ByteRange(570, 1, 5), new ByteRange(571, 1, 5), new ByteRange(572, 1, 5),
                    new ByteRange(573, 1, 5), new ByteRange(574, 1, 5), new ByteRange(575, 1, 5),
                    new ByteRange(576, 1, 5), new ByteRange(577, 1, 5), new ByteRange(578, 1, 5),
                    new ByteRange(579, 3, 5), new ByteRange(582, 6, 5), new ByteRange(588, 13, 5),
                    new ByteRange(601, 24, 5), new ByteRange(625, 39, 5), new ByteRange(664, 59, 5),
                    new ByteRange(723, 81, 5), new ByteRange(804, 102, 5), new ByteRange(906, 118, 5)
            },
            new ByteRange[]{
                    new ByteRange(0, 1, 5), new ByteRange(1, 1, 5), new ByteRange(2, 1, 5),
                    new ByteRange(3, 1, 5), new ByteRange(4, 2, 5), new ByteRange(6, 13, 5),
                    new ByteRange(19, 48, 5), new ByteRange(67, 118, 5), new ByteRange(185, 204, 5),
                    new ByteRange(389, 245, 5), new ByteRange(634, 204, 5), new ByteRange(838, 118, 5),
                    new ByteRange(956, 48, 5), new ByteRange(1004, 14, 5), new ByteRange(1018, 2, 5),
                    new ByteRange(1020, 1, 5), new ByteRange(1021, 1, 5), new ByteRange(1022, 1, 5),
                    new ByteRange(1023, 1, 5)
            });

    public final int kValue;
    public final int lValue;
    public final int signatureBytes;
    /**
     * K times the constructor's offsetFactor, plus 32.
     */
    public final int offsetBase;
    /**
     * Combines the multiplier times K, (L-1)*64, offsetBase and a further 32.
     */
    public final int sigBytesTotal;
    public final String name;

    // Fills a 1024-entry index table from the ranges; the table is not kept.
    public static void buildLookupTable(ByteRange[] ranges) {
        short[] lookup = new short[1024];
        for (int idx = 0; idx < ranges.length; ++idx) {
            ByteRange r = ranges[idx];
            // Masking reads start and count as unsigned 16-bit values; any slot start+j of 1024 or
            // more throws ArrayIndexOutOfBoundsException.
            int start = r.start & 0xFFFF;
            int count = r.count & 0xFFFF;
            for (int j = 0; j < count; ++j)
                lookup[start + j] = (short) idx;
        }
    }

    public HaetaeParams(String name, int kValue, int lValue, int signatureBytes, int offsetFactor, int sigBytesMultiplier, ByteRange[] rangesA, ByteRange[] rangesB) {
        this.name = name;
        this.kValue = kValue;
        this.lValue = lValue;
        this.signatureBytes = signatureBytes;
        // An out-of-range table makes the constructor throw, which for the static constants would
        // fail class initialization.
        buildLookupTable(rangesA);
        buildLookupTable(rangesB);
        this.offsetBase = offsetFactor * kValue + 32;
        // Addition is done in int with no overflow check; the shown inputs stay small.
        this.sigBytesTotal = sigBytesMultiplier * kValue + ((lValue - 1) * 64 + this.offsetBase) + 32;
    }

    @Override
    public final String toString() {
        // Builds the prefix up to "signature=" and passes it with signatureBytes and the closing
        // text to StringFormatter.appendAndToString.
        return StringFormatter.appendAndToString(new StringBuilder().append(name).append(" (K=").append(kValue).append(", L=").append(lValue).append(", signature="), signatureBytes, " bytes)");
    }
}
