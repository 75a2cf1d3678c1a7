/*
 * Binds boxed boolean, long and string values to numbered statement parameters.
 */
package unnamed;

public interface StatementBinder {
    void bindBoolean(int i, Boolean b);

    void bindLong(int i, Long l);

    void bindString(int i, String s);
}
