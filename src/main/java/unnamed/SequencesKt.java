/*
 * Kotlin sequence operations: counting, dropping, flattening, generating, joining, mapping and
 * collecting into a list. count, joinToString and toList consume the sequence at once. The others
 * return a wrapper sequence, or the input itself.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends SequenceFunctionsBase {
    public static int count(Sequence sequence) {
        int i = 0;
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            i++;
            // The counter wraps negative after Integer.MAX_VALUE elements, which is reported as an
            // exception instead of returning a wrong count.
            if (i < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        return i;
    }

    public static Sequence drop(Sequence sequence, int i) {
        if (i < 0) {
            String message = "Requested element count " + i + " is less than zero.";
            throw new IllegalArgumentException(message.toString());
        }
        if (i == 0) {
            return sequence;
        }
        // A DroppableSequence handles the drop itself instead of being wrapped in a
        // DroppingSequence.
        if (sequence instanceof DroppableSequence) {
            return ((DroppableSequence) sequence).drop(i);
        }
        return new DroppingSequence(sequence, i);
    }

    public static final FlattenedSequence flatten(Sequence sequence) {
        SequenceLambda iteratorOf = new SequenceLambda(2);
        // When the input is already a MappedSequence, its source and transformer go straight into
        // the FlattenedSequence, so no separate mapped layer sits between them.
        if (sequence instanceof MappedSequence) {
            MappedSequence mapped = (MappedSequence) sequence;
            return new FlattenedSequence(mapped.source, mapped.transformer, iteratorOf);
        }
        return new FlattenedSequence(sequence, new SequenceLambda(3), iteratorOf);
    }

    public static Sequence generateSequence(Function1 nextFunction, Object obj) {
        // A null seed gives an empty sequence; otherwise a kind-1 SourceSequence holds the wrapped
        // seed and nextFunction.
        if (obj == null) {
            return kotlin.sequences.SequencesKt.emptySequence();
        }
        return new SourceSequence(1, new BoundLambda(obj, 7), nextFunction);
    }

    public static String joinToString(Sequence sequence, String separator) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        int i = 0;
        for (Iterator it = sequence.iterator(); it.hasNext();) {
            Object element = it.next();
            i++;
            // The separator goes before every element after the first: 1, 2, 3 with ", " give "1,
            // 2, 3", and an empty sequence gives an empty string.
            if (i > 1) {
                sb.append((CharSequence) separator);
            }
            StringsKt.appendElement(sb, element, null);
        }
        sb.append((CharSequence) "");
        return sb.toString();
    }

    public static MappedSequence map(Sequence sequence, Function1 transform) {
        Intrinsics.checkNotNullParameter(transform, "transform");
        return new MappedSequence(sequence, transform);
    }

    // Maps the elements and keeps only the non-null results
    public static FilteredSequence mapNotNull(Sequence sequence, Function1 transform) {
        MappedSequence mapped = new MappedSequence(sequence, transform);
        SequenceLambda isNull = new SequenceLambda(4);
        return new FilteredSequence(mapped, false, isNull);
    }

    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        // Zero or one element returns the shared empty list or a single-element list without
        // allocating an ArrayList; longer sequences are copied in order.
        if (!it.hasNext()) {
            return kotlin.collections.EmptyList.INSTANCE;
        }
        Object first = it.next();
        if (!it.hasNext()) {
            return CollectionsKt.listOf(first);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(first);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
