package unnamed;

/**
 * Where a declaration came from; descriptors keep it so errors and navigation can point back at
 * the source. Declarations made up at run time have NO_SOURCE.
 */
public interface SourceElement {
    SourceElement NO_SOURCE = SourceElements.NO_SOURCE;
}
