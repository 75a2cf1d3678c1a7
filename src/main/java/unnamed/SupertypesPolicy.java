package unnamed;

/**
 * How the supertypes met while a subtype check walks up from a type are turned into the simple
 * types it compares: a policy that transforms them itself does so in expandType.
 */
public abstract class SupertypesPolicy {
    /**
     * Which policy this is; 0 is one that transforms every supertype through expandType.
     */
    public final int kind;

    public SupertypesPolicy(int kind) {
        this.kind = kind;
    }

    public abstract SimpleTypeRef expandType(TypeSubstitutionState state, TypeMarker type);
}
