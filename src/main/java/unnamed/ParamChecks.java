package unnamed;

/**
 * Support for the null checks: messages that name the failing parameter, and stack traces that
 * start at the caller instead of inside the check helpers.
 */
public final class ParamChecks {
    private ParamChecks() {
    }

    /** Throws a NullPointerException naming the parameter when value is null. */
    public static void requireParam(Object value, String paramName) {
        if (value == null) {
            throw trimStackTrace(new NullPointerException(nullParamMessage(paramName)), ParamChecks.class.getName());
        }
    }

    /**
     * Drops the frames up to and including the last one of the named class, so the trace starts
     * where the bad value came from.
     */
    public static <T extends Throwable> T trimStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastIndex = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stackTrace, lastIndex + 1, stackTrace.length));
        return throwable;
    }

    /**
     * Names the method whose parameter was null: the frame three levels down, past
     * getStackTrace, this method and the check that calls it.
     */
    public static String nullParamMessage(String paramName) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String where = stackTrace.length > 3
                ? stackTrace[3].getClassName() + "." + stackTrace[3].getMethodName()
                : "unknown";
        return "Parameter specified as non-null is null: method " + where + ", parameter " + paramName;
    }
}
