/*
 * Checked IOException built from a message with an appended status code, from an out-of-space
 * IndexOutOfBoundsException with an optional detail, or from a plain message.
 */
package unnamed;

import java.io.IOException;

public final class CodedOutputException extends IOException {
    public CodedOutputException(String message, int repsonseCode, IOException ioException) {
        // The code is appended as text, so "Failed" with 404 becomes "Failed, status code: 404".
        super(message + ", status code: " + repsonseCode, ioException);
    }
    public CodedOutputException(IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }
    public CodedOutputException(String value, IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(value), cause);
    }
    public CodedOutputException(String message) {
        super(message);
    }
}
