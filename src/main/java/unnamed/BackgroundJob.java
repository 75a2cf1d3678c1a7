package unnamed;

/**
 * Work that takes one input and gives one result, run off the main thread by a TaskRunner.
 */
public abstract class BackgroundJob {
    protected abstract Object run(JobInput input) throws Exception;

    /** Static form, so a TaskRunner can call it with the job as its target. */
    public static Object execute(BackgroundJob job, JobInput input) throws Exception {
        return job.run(input);
    }
}
