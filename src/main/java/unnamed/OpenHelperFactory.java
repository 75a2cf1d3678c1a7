package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Builds a DatabaseOpenHelper from configuration fields a to e, passed unchanged and in that
 * order.
 */
public final class OpenHelperFactory implements androidx.sqlite.db.a
{
  @Override
  public final SupportSQLiteOpenHelper create(
      final SupportSQLiteOpenHelper.Configuration configuration)
  {
    return new DatabaseOpenHelper(configuration.a, configuration.b,
        configuration.c,
        configuration.d,
        configuration.e);
  }
}
