package unnamed;

/**
 * All of a job's constraints hold; there is one shared instance.
 */
public final class ConstraintsMetResult extends ConstraintsBase {
    public static final ConstraintsMetResult INSTANCE = new ConstraintsMetResult();

    private ConstraintsMetResult() {
    }

    @Override
    public final String toString() {
        return "ConstraintsMet";
    }
}
