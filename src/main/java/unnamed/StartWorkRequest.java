package unnamed;

/**
 * A request to start one piece of work on a processor; TaskRunnable's last kind carries it with
 * the start token and the runtime extras.
 */
public final class StartWorkRequest {
    public final WorkProcessor processor;

    public StartWorkRequest(WorkProcessor processor) {
        this.processor = processor;
    }
}
