/*
 * Declares the operations of a prepared SQLite statement: binding null, long, text or blob
 * parameters by index, stepping, reading typed column values and column names and count,
 * resetting, and closing through AutoCloseable.
 */
package unnamed;

public abstract interface SqliteStatement
    extends AutoCloseable
{
    public abstract
    void reset ();


    public abstract
    void bindNull (int index);


    public abstract
    void bindLong (int index, long value);


    public abstract
    void bindText (int index, String value);


    public abstract
    void bindBlob (int index, byte[] value);


    public abstract
    boolean step ();


    public abstract
    boolean isNull (int col);


    public abstract
    long getLong (int col);


    public abstract
    String getString (int col);


    public abstract
    byte[] getBlob (int col);


    public abstract
    int getColumnCount ();


    public abstract
    String getColumnName (int col);
}
