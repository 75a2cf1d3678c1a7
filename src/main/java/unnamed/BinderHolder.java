package unnamed;

/**
 * Refers to the connection manager whose binder link a task works on.
 */
public final class BinderHolder {
    public final ServiceConnectionManager owner;

    public BinderHolder(ServiceConnectionManager owner) {
        this.owner = owner;
    }
}
