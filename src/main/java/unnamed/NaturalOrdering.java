/*
 * A comparator over Comparable values whose kind selects the direction. Kind 0 compares in natural
 * order; any other value compares in reverse by swapping the operands. NATURAL and REVERSE are the
 * shared instances, and reversed switches between them rather than wrapping. Both arguments go to
 * Intrinsics.checkNotNullParameter before compareTo is called.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrdering implements Comparator {
    public final int kind;

    public static final NaturalOrdering NATURAL = new NaturalOrdering(0);

    public static final NaturalOrdering REVERSE = new NaturalOrdering(1);

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Comparable comparable = (Comparable) obj;
                Comparable comparable2 = (Comparable) obj2;
                Intrinsics.checkNotNullParameter(comparable, "a");
                Intrinsics.checkNotNullParameter(comparable2, "b");
                // Example: compare(1, 2) gives a negative result here, while REVERSE computes
                // 2.compareTo(1) and gives a positive one.
                return comparable.compareTo(comparable2);
            default:
                Comparable comparable3 = (Comparable) obj;
                Comparable comparable4 = (Comparable) obj2;
                Intrinsics.checkNotNullParameter(comparable3, "a");
                Intrinsics.checkNotNullParameter(comparable4, "b");
                return comparable4.compareTo(comparable3);
        }
    }

    @Override
    public final Comparator reversed() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return REVERSE;
            // Any non-zero kind, not only 1, reverses to NATURAL.
            default:
                return NATURAL;
        }
    }

    public NaturalOrdering(int kind) {
        this.kind = kind;
    }
}
