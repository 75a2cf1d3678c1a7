package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Runs SQL statements on a database. A statement with an identifier is compiled once and reused;
 * the binder (if any) sets its parameters before each run.
 */
public interface DatabaseDriver {
    /** Runs an insert, update or delete and returns the number of rows changed. */
    long execute(Integer identifier, String sql, Function1 binder);
}
