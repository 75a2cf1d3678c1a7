package unnamed;

import org.web3j.utils.Numeric;

import java.util.Arrays;

/**
 * BIP-84 keys of a seed-phrase wallet's Bitcoin account (m/84'/0'/0'), kept as the hex of the
 * BIP-39 seed so the phrase itself need not be held.
 */
public final class BitcoinKeys {
    private BitcoinKeys() {
    }

    /** The BIP-39 seed of the phrase (empty passphrase), as hex without 0x. */
    public static String mnemonicToSeedHex(String mnemonic) {
        byte[] seed = Bip84Derivation.mnemonicToSeed(mnemonic);
        try {
            return Numeric.toHexStringNoPrefix(seed);
        } finally {
            Arrays.fill(seed, (byte) 0);
        }
    }

    /** The native SegWit receive address m/84'/0'/0'/0/index of the seed. */
    public static String deriveAddress(int index, String seedHex) {
        byte[] seed = Numeric.hexStringToByteArray(seedHex);
        try {
            ExtendedPublicKey master = Bip84Derivation.masterKeyFromSeed(seed);
            // 0x80000054 is 84 hardened and 0x80000000 a hardened 0: m/84'/0'/0'.
            ExtendedPublicKey purpose = Bip84Derivation.deriveChildPrivate(master, 0x80000054);
            ExtendedPublicKey coin = Bip84Derivation.deriveChildPrivate(purpose, 0x80000000);
            ExtendedPublicKey account = Bip84Derivation.deriveChildPrivate(coin, 0x80000000);
            String xpub = ExtendedPublicKey.encodeXpub(account, ExtendedPublicKey.fingerprint(master));
            return Bip84Derivation.deriveReceiveAddress(index, xpub);
        } finally {
            Arrays.fill(seed, (byte) 0);
        }
    }
}
