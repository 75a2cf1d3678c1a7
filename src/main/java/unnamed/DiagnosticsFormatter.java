package unnamed;

/**
 * Values of the message signing diagnostics, which the user copies as plain "key=value" lines:
 * each value is kept on one line and an empty one reads "-". Error lines give the message and
 * signature only by their lengths.
 */
public final class DiagnosticsFormatter {
    private DiagnosticsFormatter() {
    }

    public static String diagnosticValue(String value) {
        if (value == null || value.trim().isEmpty()) return "-";
        return value.trim().replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * One error line: the error type and its text, then the lengths of the message and the
     * signature involved, which tell a truncated paste apart without copying either.
     */
    public static String format(String errorType, String errorMessage, String message, String signature) {
        int messageLength = message == null ? 0 : message.length();
        int signatureLength = signature == null ? 0 : signature.length();
        return diagnosticValue(errorType) + ": " + diagnosticValue(errorMessage)
                + " (message length " + messageLength + ", signature length " + signatureLength + ")";
    }
}
