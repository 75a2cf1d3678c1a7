package unnamed;

/**
 * The object SingletonHolderB keeps for the process; it carries no state of its own.
 */
public final class HeldComponent {
}
