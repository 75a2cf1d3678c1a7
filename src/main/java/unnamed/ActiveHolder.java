/*
 * Holds a package-level static SdkInstance slot, null until assigned, and NONE fixed at zero.
 */
package unnamed;

public final class ActiveHolder {
    public static final int NONE = 0;
    static SdkInstance cachedInstance;
}
