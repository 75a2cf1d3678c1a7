/*
 * Three preset sizes, each paired with a derived padded double.
 */
package unnamed;

public final class SizeConfig {
    public final int size;
    public final int paddedDoubleSize;

    public static final SizeConfig SMALL = new SizeConfig(1152);

    public static final SizeConfig MEDIUM = new SizeConfig(1296);

    public static final SizeConfig LARGE = new SizeConfig(1728);

    public SizeConfig(int i) {
        this.size = i;
        // Twice the size plus 32, e.g. 1152 gives 2336 and 1728 gives 3488.
        this.paddedDoubleSize = i + i + 32;
    }
}
