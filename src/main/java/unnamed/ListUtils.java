package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Collection helpers the Java code shares with the Kotlin side. They forward to the Kotlin
 * standard library so both sides order, join and copy collections the same way.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** A sequence over the iterable; each pass over it iterates the iterable anew. */
    public static IterableSequence asSequence(Iterable iterable) {
        return new IterableSequence(iterable);
    }

    /** Insertion-ordered copy; an empty input gives the shared empty set. */
    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /**
     * Appends the elements to the buffer, each rendered by transform (or by toString when it is
     * null). The mask tells which trailing arguments were left at their defaults; a null prefix or
     * postfix counts as empty.
     */
    public static StringBuilder joinTo(Iterable iterable, StringBuilder buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinTo(iterable, buffer, separator == null ? ", " : separator,
                prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }

    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return joinTo(iterable, new StringBuilder(), separator, prefix, postfix, transform, mask).toString();
    }

    /** The only element; throws when there is none or more than one. */
    public static Object single(Iterable iterable) {
        return CollectionsKt.single(iterable);
    }

    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static Object last(List list) {
        return CollectionsKt.last(list);
    }

    /** Lazily pairs each element with its position, as kotlin.collections.IndexedValue. */
    public static Iterable withIndex(Iterable iterable) {
        return CollectionsKt.withIndex(iterable);
    }

    /** A new list of the elements followed by one more element, as Kotlin's Collection.plus. */
    public static ArrayList plus(Collection elements, Object element) {
        ArrayList result = new ArrayList(elements.size() + 1);
        result.addAll(elements);
        result.add(element);
        return result;
    }
}
