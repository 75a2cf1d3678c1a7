package unnamed;

/**
 * A component the image loader's settings may be given before first use; left unset, the loader
 * makes its default one when it is built.
 */
public interface StreamHandler {
}
