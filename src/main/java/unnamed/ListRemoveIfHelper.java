package unnamed;

import java.util.List;

/**
 * Collection helpers.
 */
public final class ListRemoveIfHelper {
    private ListRemoveIfHelper() {
    }

    /**
     * Finishes removing the elements that pass the predicate from a list that refused set():
     * elements after {@code from} are removed one by one when they pass, and then the slots
     * between {@code to} and {@code from} (already copied forward or passing) are dropped.
     */
    public static void G(List list, ElementPredicate predicate, int to, int from) {
        for (int n = list.size() - 1; n > from; n--) {
            if (predicate.apply(list.get(n))) {
                list.remove(n);
            }
        }
        for (int n = from - 1; n >= to; n--) {
            list.remove(n);
        }
    }
}
