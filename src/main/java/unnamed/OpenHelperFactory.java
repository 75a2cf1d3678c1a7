package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Builds a FrameworkSQLiteOpenHelper from the configuration's five fields, passed unchanged and
 * in that order.
 */
public final class OpenHelperFactory implements SupportSQLiteOpenHelper.Factory
{
  @Override
  public final SupportSQLiteOpenHelper create(
      final SupportSQLiteOpenHelper.Configuration configuration)
  {
    return new androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper(configuration.context, configuration.name,
        configuration.callback,
        configuration.useNoBackupDirectory,
        configuration.allowDataLossOnRecovery);
  }
}
