package unnamed;

/**
 * A rule that judges one input and answers with its verdict; KindedCallbackHandler applies it as a
 * mapping step.
 */
public abstract class ScopedPolicyBase {
    public abstract Object evaluate(PolicyInput input);
}
