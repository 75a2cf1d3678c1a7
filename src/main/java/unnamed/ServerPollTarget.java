package unnamed;

/**
 * State of one prompt that outlives the host showing it, and the callback the outcome goes to.
 * The runnables the host posts (WeakTaskRunnable, PollTargetRunnable, DeferredTextTask) read and
 * clear these flags on the main thread.
 */
public class ServerPollTarget {
    /** Set while a newly shown prompt must not be shown again; cleared after a delay. */
    public boolean primaryCooldown;
    /** Set while cancel events are to be ignored; cleared after a delay. */
    public boolean secondaryCooldown;
    /** Set while a prompt is waiting to be shown or is showing. */
    public boolean pollPending;
    /** Where start, stop and messages go; made on first use when the client set none. */
    public MessageCallback callback;
}
