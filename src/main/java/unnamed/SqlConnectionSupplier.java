package unnamed;

/**
 * Mode 0 supplies a read-only connection; any other mode supplies a plain one.
 */
public final class SqlConnectionSupplier implements ResultSupplier {
    public final String databaseName;
    public final SqlDriver dialog;
    public final int mode;
    
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // read-only connection
                SQLiteConnection connection = dialog.openDatabase(databaseName);
                // SQLite then rejects writes on this connection.
                SqlUtils.executeSql(connection, "PRAGMA query_only = 1");
                return connection;
            }
            
            default: {
                return dialog.openDatabase(databaseName);
            }
        }
    }
    
    public SqlConnectionSupplier(SqlDriver dialog, String databaseName, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.databaseName = databaseName;
    }
}
