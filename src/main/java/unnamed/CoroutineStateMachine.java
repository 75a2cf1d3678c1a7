package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

/**
 * A database connection lent to one coroutine by a pool. Each operation takes the connection's
 * lock, suspending while another coroutine holds it, and gives it back when done. Statements are
 * wrapped so they can be used only on the thread that prepared them and only until the
 * connection is recycled, that is, given back to the pool.
 *
 * The suspending operations are written as state machines: each keeps its locals in its own
 * continuation, which calls the operation again when it resumes.
 */
public final class CoroutineStateMachine {
    public final ConnectionWithLock connection;
    public final AtomicBoolean recycled = new AtomicBoolean();
    /** The open transactions, innermost last; every one after the first is a savepoint. */
    public final ArrayDeque<TransactionMode> transactions = new ArrayDeque<>();

    public CoroutineStateMachine(ConnectionWithLock connection) {
        this.connection = connection;
    }

    /** Marks the connection as given back; its statements and operations fail from now on. */
    public void recycle() {
        recycled.set(true);
    }

    public boolean inTransaction() {
        return !transactions.isEmpty();
    }

    private void checkNotRecycled() {
        if (recycled.get()) {
            SqlUtils.throwSqliteError(21, "Connection is recycled");
        }
    }

    /**
     * The resume check of a lock-taking operation: true on its first call (label 0), false when it
     * resumes after the lock was granted (label 1) with the result checked for a failure.
     */
    private static boolean isFirstCall(int label, Object result) {
        if (label != 0 && label != 1) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure(result);
        return label == 0;
    }

    /**
     * Prepares {@code sql}, hands the statement to {@code block} and closes it again; the block
     * runs under the connection's lock and its result is returned.
     */
    public Object runSuspend(String sql, Function1 block, Continuation<Object> completion) {
        SuspendCallContinuation cont;
        if (completion instanceof SuspendCallContinuation
                && (((SuspendCallContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (SuspendCallContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new SuspendCallContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (isFirstCall(cont.label, cont.result)) {
            checkNotRecycled();
            cont.controller = this;
            cont.requestId = sql;
            cont.session = block;
            cont.store = connection;
            cont.label = 1;
            if (connection.lock.lock(null, cont) == suspended) {
                return suspended;
            }
        }
        ConnectionWithLock store = cont.store;
        try {
            ThreadCheckedStatement statement =
                    new ThreadCheckedStatement(cont.controller, store.connection.prepare(cont.requestId));
            try {
                return cont.session.invoke(statement);
            } finally {
                statement.close();
            }
        } finally {
            store.lock.unlock(null);
        }
    }

    /**
     * Begins a transaction: the outermost one in the given mode, a nested one as a savepoint named
     * by its depth.
     */
    public Object e(TransactionMode mode, Continuation<Object> completion) {
        BeginTransactionContinuation cont;
        if (completion instanceof BeginTransactionContinuation
                && (((BeginTransactionContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (BeginTransactionContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new BeginTransactionContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (isFirstCall(cont.label, cont.result)) {
            checkNotRecycled();
            cont.savedThis = this;
            cont.savedFirst = connection;
            cont.savedSecond = mode;
            cont.label = 1;
            if (connection.lock.lock(null, cont) == suspended) {
                return suspended;
            }
        }
        CoroutineStateMachine self = cont.savedThis;
        ConnectionWithLock store = cont.savedFirst;
        try {
            if (self.transactions.isEmpty()) {
                SqlUtils.executeSql(store.connection, cont.savedSecond.beginSql);
            } else {
                SqlUtils.executeSql(store.connection, "SAVEPOINT '" + self.transactions.size() + "'");
            }
            self.transactions.addLast(cont.savedSecond);
        } finally {
            store.lock.unlock(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Ends the innermost transaction: committed when {@code success}, else rolled back. A
     * savepoint is released either way, so the depth count stays right.
     */
    public Object execute(boolean success, Continuation<Object> completion) {
        ResumableContinuation cont;
        if (completion instanceof ResumableContinuation
                && (((ResumableContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (ResumableContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new ResumableContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (isFirstCall(cont.label, cont.result)) {
            checkNotRecycled();
            if (transactions.isEmpty()) {
                throw new IllegalStateException("Not in a transaction");
            }
            cont.state = this;
            cont.started = success;
            cont.scope = connection;
            cont.label = 1;
            if (connection.lock.lock(null, cont) == suspended) {
                return suspended;
            }
        }
        CoroutineStateMachine self = cont.state;
        ConnectionWithLock store = cont.scope;
        try {
            self.transactions.removeLast();
            if (self.transactions.isEmpty()) {
                SqlUtils.executeSql(store.connection, cont.started ? "END TRANSACTION" : "ROLLBACK TRANSACTION");
            } else {
                String savepoint = "'" + self.transactions.size() + "'";
                if (!cont.started) {
                    SqlUtils.executeSql(store.connection, "ROLLBACK TRANSACTION TO SAVEPOINT " + savepoint);
                }
                SqlUtils.executeSql(store.connection, "RELEASE SAVEPOINT " + savepoint);
            }
        } finally {
            store.lock.unlock(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs the suspending {@code block} in a transaction of the given mode: committed when the
     * block returns, rolled back when it throws, in which case the block's error is rethrown.
     */
    public Object execute(TransactionMode mode, Function1 block, Continuation<Object> completion) {
        SuspendingContinuation cont;
        if (completion instanceof SuspendingContinuation
                && (((SuspendingContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (SuspendingContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new SuspendingContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.savedKey = mode;
                cont.savedState = block;
                cont.label = 1;
                if (e(mode, cont) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // The transaction never began, so there is nothing to end.
                ResultKt.throwOnFailure(cont.result);
                break;
            case 2:
                try {
                    ResultKt.throwOnFailure(cont.result);
                    cont.savedIndex = 1;
                    cont.savedState = cont.result;
                } catch (Throwable thrown) {
                    cont.savedIndex = 0;
                    cont.savedState = thrown;
                }
                return finishTransaction(cont, suspended);
            case 3:
                ResultKt.throwOnFailure(cont.result);
                return outcome(cont);
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        cont.label = 2;
        try {
            Object value = ((Function1) cont.savedState).invoke(cont);
            if (value == suspended) {
                return suspended;
            }
            cont.savedIndex = 1;
            cont.savedState = value;
        } catch (Throwable thrown) {
            cont.savedIndex = 0;
            cont.savedState = thrown;
        }
        return finishTransaction(cont, suspended);
    }

    /** savedIndex is 1 when the block returned (savedState its value), 0 when it threw. */
    private Object finishTransaction(SuspendingContinuation cont, Object suspended) {
        cont.label = 3;
        if (execute(cont.savedIndex == 1, cont) == suspended) {
            return suspended;
        }
        return outcome(cont);
    }

    private static Object outcome(SuspendingContinuation cont) {
        if (cont.savedIndex == 0) {
            throw CoroutineStateMachine.<RuntimeException>sneakyThrow((Throwable) cont.savedState);
        }
        return cont.savedState;
    }

    // Rethrows the block's checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
