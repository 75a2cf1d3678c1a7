/*
 * Resumes a suspended runSuspend call on its owner. invokeSuspend stores the resumed value in
 * result, sets the sign bit of label and re-enters runSuspend, passing this object in place of its
 * first two arguments. The other fields are only declared here.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SuspendCallContinuation extends ContinuationBase {
    public final CoroutineStateMachine owner;
    public Object result;
    public int label;
    public CoroutineStateMachine controller;
    public String requestId;
    public Function1 session;
    public ConnectionWithLock store;

    public SuspendCallContinuation(CoroutineStateMachine coroutineStateMachine, Continuation<Object> continuationBase) {
        super(continuationBase);
        this.owner = coroutineStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSuspend(null, null, this);
    }
}
