/*
 * Holds one WalletBalanceFetcher in a static, package-visible field.
 */
package unnamed;

public final class WalletBalanceFetcherSlot {
    public static final int initMarker = 0;
    static WalletBalanceFetcher service;
}
