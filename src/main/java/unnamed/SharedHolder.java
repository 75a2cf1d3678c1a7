/*
 * Holds one package-visible static SharedEntry slot; nothing here sets or reads it.
 */
package unnamed;

public final class SharedHolder {
   static SharedEntry instance;
   public static final int DEFAULT = 0;
}
