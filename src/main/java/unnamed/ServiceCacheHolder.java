/*
 * Holds one package-visible static ServiceCache slot and a DEFAULT_MODE constant of zero.
 */
package unnamed;

public final class ServiceCacheHolder {

    public final static int DEFAULT_MODE = 0;

    static ServiceCache cache;
}
