package unnamed;

/**
 * The owner a host scope belongs to.
 */
public interface HostScopeOwner {
}
