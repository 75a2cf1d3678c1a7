package unnamed;

/**
 * Re-reads a type in the view of a particular module, for types whose supertypes may differ from
 * one module to another.
 */
public interface TypeRefiner {
}
