package unnamed;

/** Log tags of the worker runner, prefixed the way WorkLogger tags all work messages. */
public final class WorkerTags {
    public static final String a = WorkLogger.createTag("WorkerWrapper");

    private WorkerTags() {
    }
}
