/*
 * Coroutine continuation for SuspendingTask.execute. Its saved fields hold values across a
 * suspension, and host is the task it resumes.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int savedInt1;
    public int savedInt2;
    public int savedInt3;
    public SuspendingTask savedTask;
    public Object result;
    public int label;
    public StateRecord savedRecord;
    public String savedText;
    public String[] savedTexts;
    public final SuspendingTask host;

    public SuspendContinuation(SuspendingTask host, Continuation<Object> continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the highest bit of label and leaves its lower bits unchanged, then re-enters
        // execute with this continuation.
        this.label |= Integer.MIN_VALUE;
        return SuspendingTask.execute(this.host, null, 0, this);
    }
}
