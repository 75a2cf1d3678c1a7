/*
 * Continuation for a suspended call into CoroutineStateMachine.execute. invokeSuspend saves the
 * result, sets the sign bit of label to mark a resume, and calls execute(false, this) again.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumableContinuation extends ContinuationBase {
    public final CoroutineStateMachine target;
    public Object result;
    public CoroutineStateMachine state;
    public int label;
    public boolean started;
    public ConnectionWithLock scope;

    public ResumableContinuation(CoroutineStateMachine target, Continuation<Object> completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.target.execute(false, this);
    }
}
