package unnamed;

/**
 * Helper handed to the client's dependencies at construction; the client keeps it for the
 * parts that need it.
 */
public interface wq {
}
