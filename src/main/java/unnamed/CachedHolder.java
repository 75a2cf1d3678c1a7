/*
 * Holds one package-visible static CachedEntry slot; nothing here sets or reads it.
 */
package unnamed;

public final class CachedHolder {
   static CachedEntry instance;
   public static final int DEFAULT = 0;
}
