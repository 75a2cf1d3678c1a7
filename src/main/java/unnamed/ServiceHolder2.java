package unnamed;

public final class ServiceHolder2 {
    public static final int initMarker = 0;
    static WalletBalanceFetcher service;
}
