package unnamed;

import android.app.Activity;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.SplashActivity;

import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.utils.Numeric;

import java.security.SecureRandom;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * Creates the user's first wallet (kind 0): a new 12-word seed phrase is stored in the key
 * service and its Ethereum account in the wallet store; the splash screen then moves on as if
 * the wallet had been found. Runs off the main thread; a failure is passed to the caller's stream.
 */
public final class SplashViewModelTask implements Runnable {
    public final SplashViewModel viewModel;
    public final SplashActivity activity;
    public final Activity host;
    public final int kind;

    public SplashViewModelTask(SplashViewModel viewModel, SplashActivity activity, Activity host, int kind) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        Wallet wallet = newWallet(viewModel.injector, viewModel.walletRepository, host);
        host.runOnUiThread(() -> activity.onWalletsReady(new Wallet[]{wallet}));
    }

    /**
     * Makes a new HD wallet: its seed phrase in the key service, its Ethereum account in the wallet
     * store and its other chains' accounts in their preferences. My wallets adds one the same way.
     */
    public static Wallet newWallet(ActivityInjector injector, WalletRepository walletRepository, Activity host) {
        // 16 bytes of entropy give the 12-word phrase.
        byte[] entropy = new byte[16];
        new SecureRandom().nextBytes(entropy);
        String words = MnemonicUtils.generateMnemonic(entropy);
        byte[] key = new HDWallet(words, "").getKeyForCoin(CoinType.ETHEREUM).data();
        String address = Numeric.prependHexPrefix(Keys.getAddress(org.web3j.crypto.ECKeyPair.create(key)));
        if (!injector.storeSecret(address, words)) {
            throw new IllegalStateException("The new wallet's key could not be stored");
        }
        MultiChainPrefs.saveKeys(host, address, words);
        Wallet wallet = new Wallet(address);
        wallet.type = WalletType.HDKEY;
        wallet.authLevel = injector.isDeviceSecure()
                ? KeyProtectionLevel.TEE_AUTHENTICATION : KeyProtectionLevel.TEE_NO_AUTHENTICATION;
        walletRepository.save(wallet).blockingGet();
        BitcoinPrefs.saveAccount(host, address, words);
        return wallet;
    }
}
