package unnamed;

/**
 * A declaration that carries annotations.
 */
public interface Annotated extends AnnotatedElementHolder {
}
