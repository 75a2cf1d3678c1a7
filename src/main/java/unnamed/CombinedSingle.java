package unnamed;

/**
 * A RxZipOperator under the name the consolidation flow uses.
 */
public final class CombinedSingle extends RxZipOperator {
    public CombinedSingle(int mode, Deferred upstream, Object step) {
        super(mode, upstream, step);
    }
}
