package unnamed;

/**
 * The navigator a host scope hands out to the parts it holds.
 */
public interface HostNavigator {
}
