package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

/**
 * A fixed list of SQL statements run in order on a pooled connection. Each statement takes the
 * connection's lock on its own, so other work can use the connection between two statements.
 */
public final class SuspendingTask {
    /** Runs a prepared statement to its end; the statements of a script return no rows. */
    private static final Function1<ThreadCheckedStatement, Object> STEP = statement -> {
        statement.step();
        return Unit.INSTANCE;
    };

    public final CoroutineStateMachine connection;
    public final String[] statements;

    public SuspendingTask(CoroutineStateMachine connection, String... statements) {
        this.connection = connection;
        this.statements = statements.clone();
    }

    /**
     * Runs the statements from index {@code from} on and returns the record of what ran. A null
     * record starts a new one; a record from a failed run continues its count.
     */
    public static Object execute(SuspendingTask task, StateRecord record, int from, Continuation<Object> completion) {
        SuspendContinuation cont;
        if (completion instanceof SuspendContinuation
                && (((SuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (SuspendContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new SuspendContinuation(task, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.savedTask = task;
                cont.savedRecord = record != null ? record : new StateRecord();
                cont.savedTexts = task.statements;
                cont.savedInt1 = from;
                cont.savedInt2 = task.statements.length;
                cont.savedInt3 = from;
                break;
            case 1:
                ResultKt.throwOnFailure(cont.result);
                cont.savedRecord.completed(cont.savedText);
                cont.savedInt1++;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (cont.savedInt1 < cont.savedInt2) {
            cont.savedText = cont.savedTexts[cont.savedInt1];
            cont.label = 1;
            if (cont.savedTask.connection.runSuspend(cont.savedText, STEP, cont) == suspended) {
                return suspended;
            }
            cont.savedRecord.completed(cont.savedText);
            cont.savedInt1++;
        }
        return cont.savedRecord;
    }
}
