/*
 * Sequence whose iterator is chosen by kind. Kind 0 iterates a CharSequence input through
 * RangesIterator, and kind 1 produces values through GeneratorIterator. Any other kind returns a
 * sorted snapshot of a source sequence. source and transformOrComparator are read differently for
 * each kind.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public final class SourceSequence implements Sequence {
    public final int kind;
    public final Object source;
    public final Object transformOrComparator;

    public SourceSequence(int kind, Object source, Object transformOrComparator) {
        this.kind = kind;
        this.source = source;
        this.transformOrComparator = transformOrComparator;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new RangesIterator(this);
            case 1:
                return new GeneratorIterator(this);
            default:
                // Copies the source sequence and returns it sorted
                ArrayList arrayList = new ArrayList();
                // The whole source is read and sorted on every iterator() call, so each iteration
                // reflects the source at that moment and costs a full sort.
                Iterator it = ((Sequence) this.source).iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next());
                }
                CollectionsKt.sortWith(arrayList, (Comparator) this.transformOrComparator);
                return arrayList.iterator();
        }
    }

    /**
     * Always builds kind 0, with the CharSequence as source.
     */
    public SourceSequence(CharSequence source, Function2 transformOrComparator) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(source, "input");
        this.source = source;
        this.transformOrComparator = transformOrComparator;
    }
}
