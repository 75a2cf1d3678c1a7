package unnamed;

/**
 * A state of a web socket connection's lifecycle. Stopped states differ only in why the
 * connection stopped, which is why they count as one state when changes are compared.
 */
public class LifecycleState {
    public final boolean stopped;

    public LifecycleState(boolean stopped) {
        this.stopped = stopped;
    }
}
