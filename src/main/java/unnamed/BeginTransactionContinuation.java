package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BeginTransactionContinuation extends ContinuationImpl {
    public int label;
    public CoroutineStateMachine savedThis;
    public ConnectionWithLock savedFirst;
    public TransactionMode savedSecond;
    public Object result;
    public final CoroutineStateMachine owner;

    public BeginTransactionContinuation(CoroutineStateMachine owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The fields other than result and label are not set here; they are holding slots for
        // owner.e to fill and read back.
        this.result = result;
        // Mark the call as a resumption before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.e(null, this);
    }
}
