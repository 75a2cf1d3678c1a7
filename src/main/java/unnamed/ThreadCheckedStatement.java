/*
 * Wraps another SqliteStatement and forwards each call to it after two guards. The creating
 * thread's id is recorded once, and the owner's recycled flag is read on every call. The result of
 * every read or step comes unchanged from the delegate, so the guards are the only added
 * behaviour. close also routes any Throwable, including checked ones, through sneakyThrow so it
 * leaves the method without being declared.
 */
package unnamed;

/**
 * A thread checking statement that verifies it is only used on the thread it was created on
 * and not after its owner was recycled.
 */
public final class ThreadCheckedStatement implements SqliteStatement {
    /**
     * Every method checks, in this order, that the owner is not recycled and that the caller is on
     * the creating thread. Only then does it delegate. Either failure goes to
     * SqlUtils.throwSqliteError with code 21.
     */
    public final CoroutineStateMachine owner;
    /**
     * Does all real work; this wrapper only decides whether a call may reach it.
     */
    public final SqliteStatement delegate;
    // Id of the thread this statement was created on; the only thread it may be used on.
    public final long threadId;

    /**
     * Captures the caller's thread id here, so the statement must be created on the thread that
     * will use it.
     */
    public ThreadCheckedStatement(CoroutineStateMachine owner, SqliteStatement delegate) {
        Objects2.checkParameter(delegate, "delegate");
        this.owner = owner;
        this.delegate = delegate;
        this.threadId = IndexValidator.currentThreadId();
    }

    @Override
    public void reset() {
        // The recycled check runs before the thread check, so a recycled statement used from
        // another thread reports recycling rather than the wrong thread.
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        delegate.reset();
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        delegate.bindBlob(index, value);
    }

    @Override
    public void bindText(int index, String value) {
        // Only bindText passes its value to Objects2.checkParameter, and it does so before the
        // recycled and thread guards.
        Objects2.checkParameter(value, "value");
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        delegate.bindText(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        delegate.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        delegate.bindNull(index);
    }

    @Override
    public boolean step() {
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        // True or false comes straight from the delegate. The wrapper adds no row logic.
        return delegate.step();
    }

    @Override
    public int getColumnCount() {
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        return delegate.getColumnCount();
    }

    @Override
    public byte[] getBlob(int index) {
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        return delegate.getBlob(index);
    }

    @Override
    public String getColumnName(int index) {
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        return delegate.getColumnName(index);
    }

    @Override
    public String getString(int index) {
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        return delegate.getString(index);
    }

    @Override
    public long getLong(int index) {
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        return delegate.getLong(index);
    }

    @Override
    public boolean isNull(int index) {
        if (owner.recycled.get()) {
            SqlUtils.throwSqliteError(21, "Statement is recycled");
        }
        if (threadId != IndexValidator.currentThreadId()) {
            SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
        }
        return delegate.isNull(index);
    }

    @Override
    public void close() {
        // The try wraps the guards as well as delegate.close, so guard errors and any checked
        // exception from close leave through sneakyThrow.
        try {
            if (owner.recycled.get()) {
                SqlUtils.throwSqliteError(21, "Statement is recycled");
            }
            if (threadId != IndexValidator.currentThreadId()) {
                SqlUtils.throwSqliteError(21, "Attempted to use statement on a different thread");
            }
            delegate.close();
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword is there only so the compiler
            // sees this path end.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from close() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as it is,
        // without wrapping.
        throw (T) thrown;
    }
}
