package unnamed;

/**
 * A function or property as the member scopes see it, looked up by name.
 */
public interface CallableMemberDescriptor {
    UnderlyingName getName();
}
