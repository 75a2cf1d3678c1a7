/*
 * Passes its owner and integer value unchanged to the base constructor.
 */
package unnamed;

public final class ScopedPolicy extends JsonMapperBase {
    public ScopedPolicy(PolicyOwner policyOwner, int value) {
        super(policyOwner, value);
    }
}
