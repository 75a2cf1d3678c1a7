/*
 * Named UOV parameter sets, built as constants with a field order, oil and vinegar counts and a
 * variant number. The variant number follows the name suffix: 0 for none, 1 for "-pkc" and 2 for
 * "-pkc-skc". Only packedLength depends on the field order.
 */
package unnamed;

public final class UovParameters {

    /**
     * The third argument is the total variable count. For example, uov-is has 160 - 64 = 96
     * vinegar variables.
     */
    public static final UovParameters UOV_IS =
            new UovParameters("uov-is", 16, 160, 64, 0);
    public static final UovParameters UOV_IS_PKC =
            new UovParameters("uov-is-pkc", 16, 160, 64, 1);
    public static final UovParameters UOV_IS_PKC_SKC =
            new UovParameters("uov-is-pkc-skc", 16, 160, 64, 2);
    public static final UovParameters UOV_IP =
            new UovParameters("uov-ip", 256, 112, 44, 0);
    public static final UovParameters UOV_IP_PKC =
            new UovParameters("uov-ip-pkc", 256, 112, 44, 1);
    public static final UovParameters UOV_IP_PKC_SKC =
            new UovParameters("uov-ip-pkc-skc", 256, 112, 44, 2);
    public static final UovParameters UOV_III =
            new UovParameters("uov-iii", 256, 184, 72, 0);
    public static final UovParameters UOV_III_PKC =
            new UovParameters("uov-iii-pkc", 256, 184, 72, 1);
    public static final UovParameters UOV_III_PKC_SKC =
            new UovParameters("uov-iii-pkc-skc", 256, 184, 72, 2);
    public static final UovParameters UOV_V =
            new UovParameters("uov-v", 256, 244, 96, 0);
    public static final UovParameters UOV_V_PKC =
            new UovParameters("uov-v-pkc", 256, 244, 96, 1);
    public static final UovParameters UOV_V_PKC_SKC =
            new UovParameters("uov-v-pkc-skc", 256, 244, 96, 2);

    public final String algorithmName;

    public final int fieldOrder;

    public final int vinegarCount;

    public final int oilCount;

    public final int variant;

    public UovParameters(String name, int order, int variableCount, int oils, int variantType) {
        this.algorithmName = name;
        this.fieldOrder = order;
        this.oilCount = oils;
        // Stored as the variable count minus the oil count. For uov-v this is 244 - 96 = 148.
        this.vinegarCount = variableCount - oils;
        this.variant = variantType;
    }

    // GF(16) elements are packed two per byte.
    public final int packedLength(int i) {
        // Rounds up when the count is odd, so 5 elements need (5 + 1) >>> 1 = 3 bytes. Any field
        // order other than 16 uses one byte per element.
        return this.fieldOrder == 16 ? (i + 1) >>> 1 : i;
    }
}
