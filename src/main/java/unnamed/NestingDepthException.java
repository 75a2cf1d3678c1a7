package unnamed;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Raised when a document nests objects and arrays deeper than allowed, so a hostile document
 * cannot exhaust the stack.
 */
public class NestingDepthException extends JsonProcessingException {
    public NestingDepthException(String message) {
        super(message);
    }
}
