package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;

/**
 * Binds values to JSON text and back. Text that is not JSON at all is told apart from JSON whose
 * shape does not fit the type: the first throws InvalidJsonException, the second the binder's own
 * JsonSyntaxException.
 */
public final class JsonSerializer {
    public final GsonContext context;

    public JsonSerializer(GsonContext context) {
        this.context = context;
    }

    public String toJson(Object value) {
        return context.toJson(value);
    }

    public <T> T fromJson(Class<T> type, String json) {
        try {
            return context.fromJson(type, json);
        } catch (JsonSyntaxException e) {
            Throwable cause = e.getCause();
            if (cause instanceof MalformedJsonException || cause instanceof EOFException) {
                throw new InvalidJsonException(e.getMessage(), e);
            }
            throw e;
        }
    }
}
