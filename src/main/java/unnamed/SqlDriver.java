package unnamed;

/**
 * Opens connections to database files by name.
 */
public interface SqlDriver {
    SQLiteConnection openDatabase(String fileName);
}
