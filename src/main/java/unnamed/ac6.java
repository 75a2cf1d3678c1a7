package unnamed;

import java.io.IOException;

/**
 * Context that receives a single plain value: {@link #b} a string, {@link #c} a boolean.
 */
public interface ac6 {
    ac6 b(String value) throws IOException;

    ac6 c(boolean value) throws IOException;
}
