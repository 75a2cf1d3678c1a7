package unnamed;

import java.io.IOException;

/**
 * An open connection to one database file. Statements prepared on it are used and closed on the
 * thread that holds the connection.
 */
public interface SQLiteConnection extends AutoCloseable {
    SqliteStatement prepare(String sql);

    @Override
    void close() throws IOException;
}
