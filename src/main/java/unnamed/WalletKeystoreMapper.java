/*
 * Marks a Wallet as a keystore wallet with the given protection level, stamps its backup time with
 * the current clock, and returns what saving it through the service cache's wallet repository
 * yields.
 */
package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;

public final class WalletKeystoreMapper implements ThrowingFunction {
    public final ServiceCache host;
    public final KeyProtectionLevel authLevel;
    public final int mode;

    public WalletKeystoreMapper(ServiceCache serviceCache, KeyProtectionLevel keyProtectionLevel, int i) {
        this.mode = i;
        this.host = serviceCache;
        this.authLevel = keyProtectionLevel;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        ServiceCache serviceCache = this.host;
        KeyProtectionLevel keyProtectionLevel = this.authLevel;
        Wallet wallet = (Wallet) obj;
        // Both branches run identical steps, so mode does not change the result.
        switch (i) {
            case 0:
                AppServices ensResolverHolder = serviceCache.services;
                // getClass only forces a null check: a null services reference throws before the
                // wallet is changed.
                ensResolverHolder.getClass();
                wallet.authLevel = keyProtectionLevel;
                wallet.type = WalletType.KEYSTORE;
                wallet.lastBackupTime = System.currentTimeMillis();
                return ((WalletRepository) ensResolverHolder.walletRepository).save(wallet);
            default:
                AppServices ensResolverHolder2 = serviceCache.services;
                ensResolverHolder2.getClass();
                wallet.authLevel = keyProtectionLevel;
                wallet.type = WalletType.KEYSTORE;
                wallet.lastBackupTime = System.currentTimeMillis();
                return ((WalletRepository) ensResolverHolder2.walletRepository).save(wallet);
        }
    }
}
