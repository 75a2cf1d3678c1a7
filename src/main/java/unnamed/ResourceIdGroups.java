/*
 * Holds three constant groups of integer ids, with four, five and one entries, as public static
 * arrays.
 */
package unnamed;

public abstract class ResourceIdGroups {
    public static final int[] ATTRS_PRIMARY = {2130970158, 2130970159, 2130970161, 2130970164};
    public static final int[] ATTRS_SECONDARY = {2130970160, 2130970162, 2130970165, 2130970166, 2130970167};
    public static final int[] ATTRS_TERTIARY = {2130970163};
}
