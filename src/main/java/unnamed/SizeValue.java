/*
 * Wraps a single immutable int, with six shared preset instances valued from 897 to 1847; other
 * values come from the public constructor.
 */
package unnamed;

public final class SizeValue
{
    public final int value;
    public SizeValue(int v) { value = v; }

    public static final SizeValue SIZE_897 = new SizeValue(897);
    public static final SizeValue SIZE_1039 = new SizeValue(1039);
    public static final SizeValue SIZE_1184 = new SizeValue(1184);
    public static final SizeValue SIZE_1349 = new SizeValue(1349);
    public static final SizeValue SIZE_1455 = new SizeValue(1455);
    public static final SizeValue SIZE_1847 = new SizeValue(1847);
}
