package unnamed;

/**
 * Thrown when a value matches none of the cases of a switch that is meant to cover them all; branch
 * says which switch.
 */
public final class UnmatchedBranchError extends kotlin.NoWhenBranchMatchedException {
    public final int branch;

    public UnmatchedBranchError(int branch) {
        super("No case matched in switch " + branch);
        this.branch = branch;
    }
}
