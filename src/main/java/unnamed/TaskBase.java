package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Base of the tasks that report their outcome to one callback, given at construction.
 */
public abstract class TaskBase {
    public final Function1 callback;

    public TaskBase(Function1 callback) {
        this.callback = callback;
    }
}
