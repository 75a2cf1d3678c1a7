/*
 * Holds a package-private static SharedStateStore slot, which stays null until assigned, and a
 * constant VERSION of 0.
 */
package unnamed;

public final class ServiceHolder {
    public static final int VERSION = 0;

    static SharedStateStore service;
}
