/*
 * Each comparison returns EditTextUtils.b(2, 2), whatever the other ConstantComparable is.
 */
package unnamed;

public final class ConstantComparable implements Comparable {
    @Override
    public final int compareTo(Object obj) {
        zf2.k((ConstantComparable) obj, "other");
        return EditTextUtils.b(2, 2);
    }
}
