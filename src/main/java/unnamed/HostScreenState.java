package unnamed;

/**
 * The screen state a host scope hands out to the parts it holds.
 */
public interface HostScreenState {
}
