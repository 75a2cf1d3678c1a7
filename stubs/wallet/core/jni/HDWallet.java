// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.jni;

import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.util.Arrays;

import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.utils.Numeric;

/**
 * A BIP-39 wallet: the seed of a checked mnemonic and passphrase, from which each coin's key is
 * derived on its default path.
 */
public class HDWallet {
    private final byte[] seed;

    public HDWallet(String mnemonic, String passphrase) {
        String words = mnemonic == null ? "" : mnemonic.trim().replaceAll("\\s+", " ");
        if (words.isEmpty() || !MnemonicUtils.validateMnemonic(words)) {
            throw new InvalidParameterException("Invalid mnemonic");
        }
        this.seed = MnemonicUtils.generateSeed(words, passphrase == null ? "" : passphrase);
    }

    public byte[] seed() {
        return seed.clone();
    }

    public PrivateKey getKeyForCoin(CoinType coin) {
        return getKey(coin, coin.derivationPath());
    }

    /**
     * The coin's address on its default path: the ed25519 public key in base58 for Solana, 0x41
     * and the key hash in base58check for TRON, the EIP-55 hex address for Ethereum.
     */
    public String getAddressForCoin(CoinType coin) {
        PrivateKey key = getKeyForCoin(coin);
        if (coin.isEd25519()) {
            return Base58.encodeNoCheck(key.getPublicKeyEd25519());
        }
        String hash = Keys.getAddress(ECKeyPair.create(key.data()));
        return coin == CoinType.TRON ? Base58.encode(Numeric.hexStringToByteArray("41" + hash))
                : Keys.toChecksumAddress(hash);
    }

    /** The key on the given path (such as m/44'/501'/0'/0'), on the coin's curve. */
    public PrivateKey getKey(CoinType coin, String path) {
        int[] indexes = parsePath(path);
        if (coin.isEd25519()) {
            return new PrivateKey(slip10Ed25519(indexes));
        }
        Bip32ECKeyPair key = Bip32ECKeyPair.deriveKeyPair(Bip32ECKeyPair.generateKeyPair(seed), indexes);
        return new PrivateKey(Numeric.toBytesPadded(key.getPrivateKey(), 32));
    }

    /** SLIP-10 for ed25519, which allows only hardened steps: every index is taken as hardened. */
    private byte[] slip10Ed25519(int[] indexes) {
        byte[] i = hmac("ed25519 seed".getBytes(), seed);
        for (int index : indexes) {
            ByteBuffer data = ByteBuffer.allocate(37);
            data.put((byte) 0).put(i, 0, 32).putInt(index | Bip32ECKeyPair.HARDENED_BIT);
            i = hmac(Arrays.copyOfRange(i, 32, 64), data.array());
        }
        return Arrays.copyOf(i, 32);
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        HMac mac = new HMac(new SHA512Digest());
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        byte[] out = new byte[64];
        mac.doFinal(out, 0);
        return out;
    }

    private static int[] parsePath(String path) {
        String[] parts = path.split("/");
        int start = parts.length > 0 && parts[0].equals("m") ? 1 : 0;
        int[] out = new int[parts.length - start];
        for (int k = start; k < parts.length; k++) {
            String part = parts[k];
            boolean hardened = part.endsWith("'");
            int n = Integer.parseInt(hardened ? part.substring(0, part.length() - 1) : part);
            out[k - start] = hardened ? n | Bip32ECKeyPair.HARDENED_BIT : n;
        }
        return out;
    }
}
