package unnamed;

// SDitH parameter sets.
public final class SdithParameters {
    // Hypercube category 1 parameter set.
    public static final SdithParameters HYPERCUBE_CAT1_GF256 = new SdithParameters(
            "sdith-hypercube-cat1-gf256", 0, 242, 126, 87, 1, 16);
    // Hypercube category 3 parameter set.
    public static final SdithParameters HYPERCUBE_CAT3_GF256 = new SdithParameters(
            "sdith-hypercube-cat3-gf256", 0, 376, 220, 114, 2, 24);
    // Hypercube category 5 parameter set.
    public static final SdithParameters HYPERCUBE_CAT5_GF256 = new SdithParameters(
            "sdith-hypercube-cat5-gf256", 0, 494, 282, 156, 2, 32);
    // Hypercube category 1 parameter set over p251.
    public static final SdithParameters HYPERCUBE_CAT1_P251 = new SdithParameters(
            "sdith-hypercube-cat1-p251", 0, 242, 126, 87, 1, 16);
    // Hypercube category 3 parameter set over p251.
    public static final SdithParameters HYPERCUBE_CAT3_P251 = new SdithParameters(
            "sdith-hypercube-cat3-p251", 0, 376, 220, 114, 2, 24);
    // Hypercube category 5 parameter set over p251.
    public static final SdithParameters HYPERCUBE_CAT5_P251 = new SdithParameters(
            "sdith-hypercube-cat5-p251", 0, 494, 282, 156, 2, 32);
    // Threshold category 1 parameter set.
    public static final SdithParameters THRESHOLD_CAT1_GF256 = new SdithParameters(
            "sdith-threshold-cat1-gf256", 1, 242, 126, 87, 1, 16);
    // Threshold category 3 parameter set.
    public static final SdithParameters THRESHOLD_CAT3_GF256 = new SdithParameters(
            "sdith-threshold-cat3-gf256", 1, 376, 220, 114, 2, 24);
    // Threshold category 5 parameter set.
    public static final SdithParameters THRESHOLD_CAT5_GF256 = new SdithParameters(
            "sdith-threshold-cat5-gf256", 1, 494, 282, 156, 2, 32);
    // Threshold category 1 parameter set over p251.
    public static final SdithParameters THRESHOLD_CAT1_P251 = new SdithParameters(
            "sdith-threshold-cat1-p251", 1, 242, 126, 87, 1, 16);
    // Threshold category 3 parameter set over p251.
    public static final SdithParameters THRESHOLD_CAT3_P251 = new SdithParameters(
            "sdith-threshold-cat3-p251", 1, 376, 220, 114, 2, 24);
    // Threshold category 5 parameter set over p251.
    public static final SdithParameters THRESHOLD_CAT5_P251 = new SdithParameters(
            "sdith-threshold-cat5-p251", 1, 494, 282, 156, 2, 32);

    // Canonical parameter set name.
    public final String name;
    // SDitH variant: 0 for hypercube, 1 for threshold.
    public final int variant;
    /**
     * The gf256 and p251 sets of a category share the same numbers, and the variant gives
     * hypercube or threshold, so only the name tells a gf256 set from its p251 twin.
     */
    public final int codeLength;
    public final int dimension;
    public final int redundancy;
    public final int weight;
    public final int seedBytes;

    /**
     * Values are stored as given, with no range or consistency checks. The class defines no
     * equals, so two sets with the same fields are equal only when they are the same instance.
     */
    public SdithParameters(String name, int variant, int codeLength, int dimension, int redundancy, int weight, int seedBytes) {
        this.name = name;
        this.variant = variant;
        this.codeLength = codeLength;
        this.dimension = dimension;
        this.redundancy = redundancy;
        this.weight = weight;
        this.seedBytes = seedBytes;
    }
}
