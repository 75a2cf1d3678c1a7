package unnamed;

/**
 * A step run when a task completes, with nothing handed in (such as posting a wallet to a live
 * value).
 */
public interface CompletionAction {
    void run() throws Exception;
}
