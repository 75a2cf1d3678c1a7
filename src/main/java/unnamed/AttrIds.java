/*
 * Holds twelve public int arrays of constant values and declares nothing else. The arrays overlap:
 * ATTRS_E is ATTRS_D without its last value, ATTRS_C holds only that last value, ATTRS_A is
 * contained in ATTRS_J, and ATTRS_J and ATTRS_K list the same ten values. The class is abstract
 * and has no instance members, so its arrays are reached only through the class name.
 */
package unnamed;

public abstract class AttrIds {

    /**
     * Every array in this class lists its values in ascending order, smallest first.
     */
    public static final int[] ATTRS_A = new int[] {

            16843247, 16843248, 16843249, 2130969025, 2130969880, 2130969881

    };

    public static final int[] ATTRS_B = new int[] {

            16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969018, 2130969019,
            2130969020, 2130969024, 2130969618, 2130969676

    };

    public static final int[] ATTRS_C = new int[] {

            2130970114

    };

    /**
     * The single value of ATTRS_C is the last entry here, and ATTRS_E repeats the four before it.
     */
    public static final int[] ATTRS_D = new int[] {

            16842930, 16843256, 2130969087, 2130969088, 2130970114

    };

    public static final int[] ATTRS_E = new int[] {

            16842930, 16843256, 2130969087, 2130969088

    };

    public static final int[] ATTRS_F = new int[] {

            16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241,
            16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968627, 2130968629,
            2130969012, 2130969015, 2130969071, 2130969073, 2130969207, 2130969254, 2130969260, 2130969297, 2130969331,
            2130969348, 2130969635, 2130969664, 2130969743, 2130969776, 2130969811, 2130969879, 2130970040, 2130970139

    };

    public static final int[] ATTRS_G = new int[] {

            16843239, 2130969287, 2130969636

    };

    public static final int[] ATTRS_H = new int[] {

            16843039, 16843040, 2130969533, 2130969539

    };

    public static final int[] ATTRS_I = new int[] {

            16842994, 16843062, 2130968619, 2130969546, 2130969740, 2130969793, 2130970109

    };

    /**
     * ATTRS_J and ATTRS_K are two separate array objects with equal contents, so writing to an
     * element of one leaves the other as it was.
     */
    public static final int[] ATTRS_J = new int[] {

            16843247, 16843248, 16843249, 16843627, 16843628, 2130969025, 2130969880, 2130969881,
            2130969891, 2130969892

    };

    public static final int[] ATTRS_K = new int[] {

            16843247, 16843248, 16843249, 16843627, 16843628, 2130969025, 2130969880, 2130969881,
            2130969891, 2130969892

    };

    /**
     * Twelve values, again ascending: three smaller ones followed by nine larger ones.
     */
    public static final int[] ATTRS = new int[]{
        16842948,
        16842987,
        16842993,
        2130969143,
        2130969144,
        2130969145,
        2130969146,
        2130969147,
        2130969351,
        2130969718,
        2130969818,
        2130969836
    };

}
