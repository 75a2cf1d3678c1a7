package unnamed;

/**
 * An annotation argument whose value is a class literal.
 */
public interface ClassArgument {
}
