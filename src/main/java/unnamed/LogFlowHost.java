package unnamed;

/**
 * Owner of a flow whose errors are logged rather than thrown.
 */
public interface LogFlowHost {
    ErrorLog getLogger();

    /**
     * Where the host writes the errors it catches.
     */
    interface ErrorLog {
        void error(Throwable error);
    }
}
