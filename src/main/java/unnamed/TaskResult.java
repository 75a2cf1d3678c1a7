package unnamed;

/**
 * A piece of asynchronous work as its completion listeners see it: once it has finished they ask
 * whether it succeeded and read the value it produced.
 */
public abstract class TaskResult {
    /** Whether the task finished with a value, neither failing nor being cancelled. */
    public abstract boolean f();

    /** The value the task finished with; only meaningful once {@link #f()} is true. */
    public abstract Object d();
}
