/*
 * Runs a one-argument suspend block as a single coroutine step, calling it once with this
 * continuation as its argument and returning its result.
 */
package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class CoroutineStep extends ContinuationBase {
    public int label;
    public final Function1 block;

    public CoroutineStep(Function1 callback2, Continuation completion) {
        super(completion);
        this.block = callback2;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Label 0 invokes the block; label 1 is the resumption after the block suspended, which
        // rethrows a failure or returns the resumed value; any later call throws because the step
        // has completed.
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException("This coroutine had already completed");
            }
            this.label = 2;
            ResultKt.throwOnFailure($result);
            return $result;
        }
        this.label = 1;
        ResultKt.throwOnFailure($result);
        Function1 callback2 = this.block;
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(callback2, 1);
        return callback2.invoke(this);
    }
}
