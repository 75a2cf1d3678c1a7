package unnamed;

/**
 * Marks a class whose loading runs one-time start-up work.
 */
public interface StartupComponent {
}
