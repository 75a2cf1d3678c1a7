/*
 * Connection state held while a retry timer is pending. Two states are equal only when all three
 * fields match, with the timer disposable compared through Checks.areEqual and the counts and
 * delay by value.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * The socket failed; a timer will try again after retryInMillis. retryCount counts the attempts
 * made since the last time the socket was open.
 */
public final class WaitingToRetryState extends ConnectionState {
    /**
     * Disposing it cancels the pending retry timer.
     */
    public final Disposable timerDisposable;
    public final int retryCount;
    public final long retryInMillis;

    public WaitingToRetryState(Disposable timerDisposable, int retryCount, long retryInMillis) {
        this.timerDisposable = timerDisposable;
        this.retryCount = retryCount;
        this.retryInMillis = retryInMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WaitingToRetryState)) {
            return false;
        }
        WaitingToRetryState other = (WaitingToRetryState) o;
        return Checks.areEqual(timerDisposable, other.timerDisposable) && retryCount == other.retryCount
                && retryInMillis == other.retryInMillis;
    }

    @Override
    public final int hashCode() {
        // Example: a timer hash h, retryCount 2 and retryInMillis 1000 give (h*31+2)*31+1000,
        // since Long.hashCode(1000) is 1000.
        return (timerDisposable.hashCode() * 31 + retryCount) * 31 + Long.hashCode(retryInMillis);
    }

    @Override
    public final String toString() {
        return "WaitingToRetry(timerDisposable=" + timerDisposable + ", retryCount=" + retryCount
                + ", retryInMillis=" + retryInMillis + ')';
    }
}
