package unnamed;

/**
 * A declaration that knows where it was read from.
 */
public interface SourcedDecl {
    SourceElement getSource();
}
