/*
 * Immutable pair of an int code and a message; a null message is stored as empty.
 */
package unnamed;

public final class CodedMessage {
    public final int code;
    public final String message;

    public CodedMessage(int code, String message) {
        this.code = code;
        this.message = message == null ? "" : message;
    }
}
