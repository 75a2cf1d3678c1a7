/*
 * Static pass-throughs to Context.getSystemService and to AppOpsManager's permission-to-op lookup
 * and proxy-op noting, each returning whatever the platform call returns.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public abstract class AppOpsUtils {
  public static <T> T getSystemService(Context context, Class<T> cls) {
    return context.getSystemService(cls);
  }

  public static String permissionToOp(String permission) {
    return AppOpsManager.permissionToOp(permission);
  }

  public static int noteProxyOp(AppOpsManager appOps, String op, String proxiedPackageName) {
    return appOps.noteProxyOp(op, proxiedPackageName);
  }

  /**
   * Where noteProxyOp would throw a SecurityException for a refused op, this variant returns the
   * resulting mode.
   */
  public static int noteProxyOpNoThrow(AppOpsManager appOps, String op, String proxiedPackageName) {
    return appOps.noteProxyOpNoThrow(op, proxiedPackageName);
  }
}
