/*
 * Base checked exception for wallet loading whose instances never capture a stack trace.
 */
package unnamed;

public abstract class WalletLoadException extends Exception {
    /**
     * True when the surefire.test.class.path system property is set at class load.
     */
    public static final boolean IS_SUREFIRE_RUN = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    // No stack trace is captured for these exceptions.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

    public WalletLoadException() {
        super();
    }

    public WalletLoadException(final Throwable cause) {
        super(cause);
    }
}
