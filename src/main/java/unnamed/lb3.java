package unnamed;

/**
 * A second face of a host scope, through which other parts see it without its accessors.
 */
public interface lb3 {
}
