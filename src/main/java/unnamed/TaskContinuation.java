package unnamed;

/**
 * A step run on a finished {@link Task}: it may return the task as it is or start a follow-up
 * (for example a retry) and return that one.
 */
public interface TaskContinuation {
    Object apply(Task task);
}
