package unnamed;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Index 0 copies the delegate's iterable into a list; any other index returns the delegate's list
 * as it is.
 */
public final class PeerListSupplier extends LambdaBase implements ResultSupplier {
    public final int caseIndex;
    public final LambdaBase delegate;

    public PeerListSupplier(int i, ResultSupplier resultSupplier) {
        super(0);
        this.caseIndex = i;
        this.delegate = (LambdaBase) resultSupplier;
    }

    @Override
    public final Object invoke() {
        List list;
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
                    // An unverified peer gives an empty list; any other exception still
                    // propagates.
                    list = EmptyList.INSTANCE;
                }
                return list;
        }
    }
}
