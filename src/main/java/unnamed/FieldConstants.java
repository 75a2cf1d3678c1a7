/*
 * Abstract Scheduler subtype exposing a DEFAULT_FLAGS constant fixed at zero.
 */
package unnamed;

public abstract class FieldConstants extends Scheduler {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
