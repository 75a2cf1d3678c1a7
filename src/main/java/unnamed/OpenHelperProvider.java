/*
 * Exposes the underlying SupportSQLiteOpenHelper through getDelegate, for code that wraps one.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperProvider {
    SupportSQLiteOpenHelper getDelegate();
}
