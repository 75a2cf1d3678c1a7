package unnamed;

import com.google.gson.JsonParseException;

/** Thrown when text cannot be read as JSON at all, as opposed to JSON of the wrong shape. */
public final class InvalidJsonException extends JsonParseException {
    public InvalidJsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
