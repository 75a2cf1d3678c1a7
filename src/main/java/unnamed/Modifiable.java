package unnamed;

/**
 * A declaration that carries modifier flags.
 */
public interface Modifiable {
}
