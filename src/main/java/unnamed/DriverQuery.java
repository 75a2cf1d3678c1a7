package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A named select of a generated database: its SQL, the tables it reads (listeners on them are
 * told when the result may change), and the mapper that turns each row into a value.
 */
public final class DriverQuery {
    public final int identifier;
    public final String[] queryKeys;
    public final DatabaseDriver driver;
    public final String fileName;
    public final String label;
    public final String sql;
    public final Function1 mapper;

    public DriverQuery(int identifier, String[] queryKeys, DatabaseDriver driver, String fileName, String label,
                       String sql, Function1 mapper) {
        this.identifier = identifier;
        this.queryKeys = queryKeys;
        this.driver = driver;
        this.fileName = fileName;
        this.label = label;
        this.sql = sql;
        this.mapper = mapper;
    }

    @Override
    public String toString() {
        return fileName + ":" + label;
    }
}
