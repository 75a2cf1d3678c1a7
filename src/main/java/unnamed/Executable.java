package unnamed;

/**
 * A unit of work run inside one database transaction; its result is handed back to the caller.
 */
public interface Executable {
    Object execute();
}
