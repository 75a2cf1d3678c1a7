/*
 * Zero-argument lambda that calls a wrapped supplier and returns its result as a list, with
 * caseIndex choosing how.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class PeerListSupplier extends Lambda implements ResultSupplier {
    public final int caseIndex;
    public final Lambda delegate;

    public PeerListSupplier(int i, ResultSupplier resultSupplier) {
        super(0);
        this.caseIndex = i;
        // The supplier must also be a Lambda, because this cast fails otherwise.
        this.delegate = (Lambda) resultSupplier;
    }

    @Override
    public final Object invoke() {
        List list;
        // Index 0 copies the Iterable result through ListUtils.toList. Any other index returns the
        // result as a List and turns SSLPeerUnverifiedException into an empty list.
        switch (this.caseIndex) {
            case 0:
                return ListUtils.toList((Iterable) ((ResultSupplier) this.delegate).invoke());
            default:
                try {
                    // lets the checked exception be caught although invoke() declares none
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    list = (List) ((ResultSupplier) this.delegate).invoke();
                } catch (SSLPeerUnverifiedException e) {
                    list = kotlin.collections.CollectionsKt.emptyList();
                }
                return list;
        }
    }
}
