/*
 * Builds a table with one slot per value of EditTextUtils.values(3), setting slot 0 to 1.
 */
package unnamed;

public abstract class EnumSwitchMap {

    public static final int[] ordinalMap;

    static {
        int[] iArr = new int[EditTextUtils.values(3).length];
        ordinalMap = iArr;
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
