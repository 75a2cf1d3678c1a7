/*
 * Holds the state of one suspended call into CoroutineStateMachine.execute, keeping values in its
 * fields across the suspension.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.Serializable;

public final class SuspendingContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Serializable savedKey;
    public int savedIndex;
    public Object savedState;
    public final CoroutineStateMachine owner;

    public SuspendingContinuation(final CoroutineStateMachine owner, final Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label marks this continuation as resuming. execute is then
        // re-entered with it and null for its other two arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
