package unnamed;

public final class CoroutineStep extends ContinuationBase {
    public int label;
    public final Callback2 block;

    public CoroutineStep(Callback2 callback2, CoroutineContinuation completion) {
        super(completion);
        this.block = callback2;
    }

    /**
     * Label 0 runs the block once and moves to 1. Label 1 rethrows a failed result or returns it
     * and moves to 2. Any later call throws.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException("This coroutine had already completed");
            }
            this.label = 2;
            ResultSupport.throwOnFailure($result);
            return $result;
        }
        this.label = 1;
        ResultSupport.throwOnFailure($result);
        Callback2 callback2 = this.block;
        // The block must take exactly one argument, this continuation.
        TypeChecks.checkArity(1, callback2);
        return callback2.invoke(this);
    }
}
