package unnamed;

/**
 * Cancels a running task a screen holds, when the user backs out of its progress dialog.
 */
public abstract class TaskCanceller {
    /** Marks the task cancelled; from then on its isDone reports it finished. */
    public static void cancel(CallbackAdapter2 task) {
        if (task != null) {
            task.cancelled = true;
        }
    }
}
