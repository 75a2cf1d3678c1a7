package unnamed;

/**
 * The run was stopped before it finished; attempt is the stop reason passed on when the work is
 * put back to run again.
 */
public final class RetryOutcome extends WorkOutcome {
    public final int attempt;

    public RetryOutcome(int attempt) {
        this.attempt = attempt;
    }
}
