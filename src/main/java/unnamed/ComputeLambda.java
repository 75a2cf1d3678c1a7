package unnamed;

/**
 * The first step of a type constructor's lazy supertypes (kind 0): the supertypes its owner
 * declares, before loops among them are cut.
 */
public final class ComputeLambda implements ResultSupplier {
    public final Object owner;
    public final int kind;

    public ComputeLambda(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new SupertypeHolder(((LazySupertypesBase) owner).computeSupertypes());
    }
}
