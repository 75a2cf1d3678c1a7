package unnamed;

/**
 * What a ScopedPolicyBase judges; each policy knows the inputs it accepts.
 */
public interface PolicyInput {
}
