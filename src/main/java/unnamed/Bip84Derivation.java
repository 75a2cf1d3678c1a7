package unnamed;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.math.ec.ECPoint;
import org.web3j.crypto.MnemonicUtils;

/**
 * Derives native SegWit receive addresses from a BIP84 extended public key.
 */
public abstract class Bip84Derivation {

    public static final byte[] xpubVersion = new byte[] {0x04, (byte)0x88, (byte)0xb2, 0x1e};
    /**
     * These are the shared secp256k1 parameters; curveOrder n is the exclusive upper bound for
     * every private key and tweak.
     */
    public static final X9ECParameters curve = CustomNamedCurves.getByName("secp256k1");
    public static final BigInteger curveOrder = curve.getN();

    /**
     * Writes the int as four big-endian bytes, so 0x01020304 comes out as 01 02 03 04.
     */
    public static void writeInt(int value, ByteArrayOutputStream out) {
        out.write(value >>> 24 & 0xff);
        out.write(value >>> 16 & 0xff);
        out.write(value >>> 8 & 0xff);
        out.write(value & 0xff);
    }

    /**
     * Derives the account extended public key from a mnemonic using m/84'/0'/0'.
     */
    public static String mnemonicToExtendedKey(String mnemonic) {
        byte[] seed = mnemonicToSeed(mnemonic);
        try {
            ExtendedPublicKey master = masterKeyFromSeed(seed);
            // Each hardened index has its top bit set, so 0x80000054 is 84' and 0x80000000 is 0'.
            ExtendedPublicKey purpose = deriveChildPrivate(master, 0x80000054);
            ExtendedPublicKey coin = deriveChildPrivate(purpose, 0x80000000);
            ExtendedPublicKey account = deriveChildPrivate(coin, 0x80000000);
            return ExtendedPublicKey.encodeXpub(account, ExtendedPublicKey.fingerprint(master));
        } finally {
            // The seed is wiped even when derivation throws.
            Arrays.fill(seed, (byte)0);
        }
    }

    /**
     * Derives the native SegWit address for m/84'/0'/0'/0/index from an account xpub.
     */
    public static String deriveReceiveAddress(int index, String xpub) {
        // Chain 0 is the external (receive) chain.
        return deriveAddress(0, index, xpub).address;
    }

    public static DerivedAddress deriveAddress(int chain, int index, String xpub) {
        // An index with the top bit set would mean hardened derivation, which an xpub cannot do;
        // such ints are exactly the negative ones.
        if (index < 0 || (index & 0x80000000) != 0) {
            throw new IllegalArgumentException("Address index must be a non-hardened value");
        }
        if (chain != 0 && chain != 1) {
            throw new IllegalArgumentException("Address chain must be external or internal");
        }
        // The origin prefix and wildcard suffix are removed first, so pasted descriptor fragments
        // parse as plain keys.
        ExtendedPublicKey account = ExtendedPublicKey.parse(stripDerivationSuffix(xpub));
        ExtendedPublicKey subKeyChain = deriveChildPublic(account, chain);
        ExtendedPublicKey addressKey = deriveChildPublic(subKeyChain, index);
        ECPoint point = (ECPoint)addressKey.publicKey;
        // The SEC compressed form is a 02 or 03 parity byte followed by the 32-byte x coordinate.
        byte[] compressedPublicKey = point.normalize().getEncoded(true);
        String address = encodeSegwitAddress(point);
        if (compressedPublicKey.length != 33) {
            throw new IllegalArgumentException("A compressed public key is required");
        }
        byte[] programToHash = sha256(compressedPublicKey);
        byte[] hash160 = hash160(programToHash);
        // A version 0 opcode and a 20-byte push (0x14), followed by RIPEMD160(SHA256(pubkey)),
        // form the P2WPKH output script.
        byte[] witnessProgram = new byte[22];
        witnessProgram[0] = 0x00;
        witnessProgram[1] = 0x14;
        System.arraycopy(hash160, 0, witnessProgram, 2, 20);

        String path = StringConcat.concat(chain, index, "m/84'/0'/0'/", "/");
        return new DerivedAddress(witnessProgram, address, compressedPublicKey, path);
    }

    public static byte[] derivePrivateKey(int index, String mnemonic) {
        if (index < 0 || (index & 0x80000000) != 0) {
            throw new IllegalArgumentException("Address index must be a non-hardened value");
        }
        byte[] seed = mnemonicToSeed(mnemonic);
        try {
            ExtendedPublicKey master = masterKeyFromSeed(seed);
            ExtendedPublicKey purpose = deriveChildPrivate(master, 0x80000054);
            ExtendedPublicKey coin = deriveChildPrivate(purpose, 0x80000000);
            ExtendedPublicKey account = deriveChildPrivate(coin, 0x80000000);
            ExtendedPublicKey external = deriveChildPrivate(account, 0);
            ExtendedPublicKey child = deriveChildPrivate(external, index);
            byte[] key = new byte[32];
            // toByteArray gives minimal two's complement. A key with its top bit set comes out as
            // 33 bytes with a leading 0x00 (srcPos 1, length 32); a 31-byte value lands at offset
            // 1, leaving key[0] zero.
            byte[] src = ((BigInteger)child.source).toByteArray();
            int srcPos = src.length > 32 ? src.length - 32 : 0;
            int length = Math.min(src.length, 32);
            System.arraycopy(src, srcPos, key, 32 - length, length);
            return key;
        } finally {
            Arrays.fill(seed, (byte)0);
        }
    }

    public static byte[] mnemonicToSeed(String mnemonic) {
        // Null and whitespace-only mnemonics are rejected before web3j builds the seed.
        if (mnemonic == null || mnemonic.trim().isEmpty()) {
            throw new IllegalArgumentException("Mnemonic is required");
        }
        return MnemonicUtils.generateSeed(mnemonic, "");
    }

    public static ExtendedPublicKey masterKeyFromSeed(byte[] seed) {
        // As BIP32 specifies, the HMAC key is the ASCII text "Bitcoin seed". The left 32 bytes
        // become the master private key and the right 32 bytes the chain code.
        byte[] digest = hmacSha512("Bitcoin seed".getBytes(StandardCharsets.US_ASCII), seed);
        try {
            BigInteger privateKey =
                    new BigInteger(1, Arrays.copyOfRange(digest, 0, 32));
            // A master key must lie in [1, n-1].
            if (privateKey.signum() <= 0 || privateKey.compareTo(curveOrder) >= 0) {
                throw new IllegalStateException("Derived key is outside the secp256k1 range");
            }
            // The master key has depth, parent fingerprint and child index all 0.
            return new ExtendedPublicKey(
                    privateKey,
                    curve.getG().multiply(privateKey).normalize(),
                    Arrays.copyOfRange(digest, 32, 64),
                    0,
                    0,
                    0);
        } finally {
            Arrays.fill(digest, (byte)0);
        }
    }

    public static ExtendedPublicKey deriveChildPrivate(ExtendedPublicKey parent, int index) {
        BigInteger parentPrivateKey = (BigInteger)parent.source;
        if (parentPrivateKey == null) {
            throw new IllegalStateException("Private derivation requires a private key");
        }
        boolean hardened = (index & 0x80000000) != 0;
        // The HMAC data is 33 key bytes followed by the 4-byte big-endian index, 37 bytes in
        // total.
        byte[] input = new byte[37];
        if (hardened) {
            input[0] = 0;
            byte[] keyBytes = parentPrivateKey.toByteArray();
            int keyPos = keyBytes.length > 32 ? keyBytes.length - 32 : 0;
            int length = Math.min(keyBytes.length, 32);
            // For hardened derivation, byte 0 stays 0x00 and the private key is right-aligned into
            // bytes 1..32. A 31-byte key starts at byte 2.
            System.arraycopy(keyBytes, keyPos, input, 33 - length, length);
        } else {
            // Non-hardened derivation uses the parent's 33-byte compressed public key instead.
            System.arraycopy(((ECPoint)parent.publicKey).normalize().getEncoded(true), 0, input, 0, 33);
        }
        writeChildIndex(index, input);
        byte[] digest = hmacSha512((byte[])parent.chainCode, input);
        try {
            BigInteger child =
                    new BigInteger(1, Arrays.copyOfRange(digest, 0, 32));
            // BIP32 treats IL >= n or a zero sum as invalid. Here both cases throw rather than
            // moving on to the next index.
            if (child.compareTo(curveOrder) >= 0) {
                throw new IllegalStateException(
                        "BIP32 derivation produced an invalid child key");
            }
            // The child key is (IL + parent) mod n, and its public point is recomputed from it.
            child = child.add(parentPrivateKey).mod(curveOrder);
            if (child.signum() == 0) {
                throw new IllegalStateException(
                        "BIP32 derivation produced a zero child key");
            }
            return new ExtendedPublicKey(
                    child,
                    curve.getG().multiply(child).normalize(),
                    Arrays.copyOfRange(digest, 32, 64),
                    parent.depth + 1,
                    ExtendedPublicKey.fingerprint(parent),
                    index);
        } finally {
            Arrays.fill(digest, (byte) 0);
        }
    }

    /**
     * Uses the same HMAC input as non-hardened private derivation but adds IL·G to the parent
     * point. The result carries no private key, so calling deriveChildPrivate on it throws.
     */
    public static ExtendedPublicKey deriveChildPublic(ExtendedPublicKey parent, int index) {
        ECPoint parentPoint = (ECPoint)parent.publicKey;
        if ((index & 0x80000000) != 0) {
            throw new IllegalArgumentException("Cannot derive a hardened child from an xpub");
        }
        byte[] input = new byte[37];
        System.arraycopy(parentPoint.normalize().getEncoded(true), 0, input, 0, 33);
        writeChildIndex(index, input);
        byte[] digest = hmacSha512((byte[])parent.chainCode, input);
        try {
            BigInteger tweak =
                    new BigInteger(1, Arrays.copyOfRange(digest, 0, 32));
            if (tweak.compareTo(curveOrder) >= 0) {
                throw new IllegalStateException("BIP32 derivation produced an invalid child key");
            }
            ECPoint point = curve.getG().multiply(tweak).add(parentPoint).normalize();
            if (point.isInfinity()) {
                throw new IllegalStateException("BIP32 derivation produced the point at infinity");
            }
            return new ExtendedPublicKey(
                    null,
                    point.normalize(),
                    Arrays.copyOfRange(digest, 32, 64),
                    parent.depth + 1,
                    ExtendedPublicKey.fingerprint(parent),
                    index);
        } finally {
            Arrays.fill(digest, (byte)0);
        }
    }

    public static String normalizeKeyOrigin(String keyOrigin) {
        // A null or blank origin gives "" and one already in brackets is returned trimmed.
        // Anything else gets a fixed bracketed m/84'/0'/0' origin prepended.
        String value = keyOrigin == null ? "" : keyOrigin.trim();
        if (value.isEmpty() || value.startsWith("[")) {
            return value;
        }
        return "[00000000/84'/0'/0']" + value;
    }

    public static String extractFingerprint(String keyOrigin) {
        if (keyOrigin == null) {
            return "";
        }
        String value = keyOrigin.trim();
        if (!value.startsWith("[")) {
            return "";
        }
        int end = value.indexOf(']');
        // This covers a missing ']' (-1) and an empty "[]" (1); 0 cannot occur because the text
        // starts with '['.
        if (end <= 1) {
            return "";
        }
        String inside = value.substring(1, end);
        int slash = inside.indexOf('/');
        if (slash >= 0) {
            inside = inside.substring(0, slash);
        }
        // The text before the first '/' must be exactly 8 hex digits. For example,
        // "[a1b2c3d4/84'/0'/0']xpub..." gives "A1B2C3D4", and anything else gives "".
        return inside.matches("[0-9a-fA-F]{8}") ? inside.toUpperCase(Locale.ROOT) : "";
    }

    public static String addressFromPrivateKey(byte[] privateKey) {
        if (privateKey.length != 32) {
            throw new IllegalArgumentException("A 32-byte private key is required");
        }
        BigInteger key = new BigInteger(1, privateKey);
        if (key.signum() <= 0 || key.compareTo(curveOrder) >= 0) {
            throw new IllegalArgumentException("Invalid secp256k1 private key");
        }
        return encodeSegwitAddress(curve.getG().multiply(key).normalize());
    }

    public static String addressFromPublicKey(byte[] compressedPublicKey) {
        if (compressedPublicKey == null || compressedPublicKey.length != 33) {
            throw new IllegalArgumentException("A compressed public key is required");
        }
        ECPoint point =
                curve.getCurve().decodePoint(compressedPublicKey);
        // The decoded point must be finite and on the curve.
        if (point.isInfinity() || !point.isValid()) {
            throw new IllegalArgumentException("Invalid compressed public key");
        }
        return encodeSegwitAddress(point);
    }

    public static boolean matchesPublicKey(
            String xpub,
            String derivationPath,
            byte[] compressedPublicKey) {
        if (compressedPublicKey == null
                || compressedPublicKey.length != 33) {
            return false;
        }
        if (derivationPath == null || derivationPath.trim().isEmpty()) {
            return false;
        }
        // Both 'h' and 'H' are accepted as hardened markers and an optional "m/" is dropped. For
        // example, "m/84h/0h/0h/1/7" splits into 84', 0', 0', 1 and 7.
        String normalized = derivationPath.trim()
                .replace('h', '\'')
                .replace('H', '\'');
        if (normalized.startsWith("m/")) {
            normalized = normalized.substring(2);
        }
        String[] parts = normalized.split("/");
        // The path needs exactly five segments, and the first three must read exactly 84', 0' and
        // 0'.
        if (parts.length != 5
                || !isHardened(84, parts[0])
                || !isHardened(0, parts[1])
                || !isHardened(0, parts[2])) {
            return false;
        }
        final int chain, index;
        try {
            // parseInt accepts signs such as "-1", so the range check below is still needed.
            chain = Integer.parseInt(parts[3]);
            index = Integer.parseInt(parts[4]);
        } catch (NumberFormatException e) {
            return false;
        }
        if ((chain != 0 && chain != 1) || index < 0 || (index & 0x80000000) != 0) {
            return false;
        }
        ExtendedPublicKey account =
                ExtendedPublicKey.parse(stripDerivationSuffix(xpub));
        // The public key derived from the xpub at chain/index is compared byte for byte with the
        // given 33-byte key.
        byte[] derived =
                ((ECPoint) deriveChildPublic(
                        deriveChildPublic(account, chain), index)
                        .publicKey)
                        .normalize()
                        .getEncoded(true);
        return Arrays.equals(compressedPublicKey, derived);
    }

    public static boolean isHardened(int value, String part) {
        // This is an exact string match, so "084'" or "84" does not count.
        return part.equals(value + "'");
    }

    public static byte[] hmacSha512(byte[] key, byte[] data) {
        HMac hmac = new HMac(new SHA512Digest());
        hmac.init(new KeyParameter(key));
        hmac.update(data, 0, data.length);
        byte[] out = new byte[hmac.getMacSize()];
        hmac.doFinal(out, 0);
        return out;
    }

    public static void writeChildIndex(int index, byte[] target) {
        // The index fills bytes 33..36 big-endian, after the 33-byte key section.
        target[33] = (byte) (index >>> 24 & 0xff);
        target[34] = (byte) (index >>> 16 & 0xff);
        target[35] = (byte) (index >>> 8 & 0xff);
        target[36] = (byte) (index & 0xff);
    }

    public static String stripDerivationSuffix(String keySource) {
        String value = keySource == null ? "" : keySource.trim();
        if (value.startsWith("[")) {
            int end = value.indexOf(']');
            if (end >= 0) {
                value = value.substring(end + 1);
            }
        }
        int suffix = value.indexOf("/0/*");
        if (suffix < 0) {
            suffix = value.indexOf("/1/*");
        }
        if (suffix > 0) {
            value = value.substring(0, suffix);
        }
        return value.trim();
    }

    public static byte[] hash160(byte[] data) {
        RIPEMD160Digest digest = new RIPEMD160Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[20];
        digest.doFinal(out, 0);
        return out;
    }

    public static String encodeSegwitAddress(ECPoint publicKeyPoint) {
        byte[] compressed = publicKeyPoint.normalize().getEncoded(true);
        byte[] hash160 = hash160(sha256(compressed));

        // The loop regroups the 160 hash bits into 32 five-bit values, most significant first.
        // Twelve accumulator bits suffice because at most 4 bits remain before 8 more are added.
        byte[] groupedHash = new byte[32];
        int accumulator = 0;
        int accumulatedBits = 0;
        int out = 0;
        for (byte value : hash160) {
            accumulator = ((accumulator << 8) | (value & 0xff)) & 0xfff;
            accumulatedBits += 8;
            while (accumulatedBits >= 5) {
                accumulatedBits -= 5;
                groupedHash[out++] = (byte) ((accumulator >> accumulatedBits) & 0x1f);
            }
        }
        // A 20-byte hash splits evenly into 5-bit groups, so no bits remain to pad here.
        if (accumulatedBits > 0) {
            groupedHash[out] = (byte) ((accumulator << (5 - accumulatedBits)) & 0x1f);
        }

        byte[] data = new byte[33];
        // Value 0 is witness version 0, which appears as the 'q' after "bc1".
        data[0] = 0;
        System.arraycopy(groupedHash, 0, data, 1, 32);

        // The input is the expanded prefix plus data plus 6 zero slots for the checksum: 2 + 1 + 2
        // + 33 + 6 = 44. 'b' (98) contributes 3 (high bits) and 2 (low 5 bits).
        byte[] checksumInput = new byte[44];
        out = 0;
        for (int i = 0; i < 2; i++) {
            checksumInput[out++] = (byte) ((("bc".charAt(i)) >> 5) & 0x1f);
        }
        checksumInput[out++] = 0;
        for (int i = 0; i < 2; i++) {
            checksumInput[out++] = (byte) (("bc".charAt(i)) & 0x1f);
        }
        System.arraycopy(data, 0, checksumInput, out, data.length);

        // These are the bech32 BCH generator constants used by the polymod over 5-bit values.
        int[] generators = new int[] {
                0x3b6a57b2,
                0x26508e6d,
                0x1ea119fa,
                0x3d4233dd,
                0x2a1462b3
        };
        int checksum = 1;
        for (byte value : checksumInput) {
            int top = checksum >> 25;
            checksum = ((checksum & 0x1ffffff) << 5) ^ (value & 0xff);
            for (int i = 0; i < generators.length; i++) {
                if (((top >> i) & 1) != 0) {
                    checksum ^= generators[i];
                }
            }
        }
        // XOR with 1 is the bech32 final constant, which witness version 0 uses.
        checksum ^= 1;

        byte[] checksumData = new byte[6];
        // The 30-bit checksum becomes six 5-bit values, most significant first.
        for (int i = 0; i < checksumData.length; i++) {
            checksumData[i] = (byte) ((checksum >> (5 * (5 - i))) & 0x1f);
        }

        // "bc1" plus 33 data characters plus 6 checksum characters gives 42.
        StringBuilder address = new StringBuilder(42);
        address.append("bc1");
        for (byte value : data) {
            // Each 5-bit value indexes the 32-character bech32 alphabet.
            address.append("qpzry9x8gf2tvdw0s3jn54khce6mua7l".charAt(value));
        }
        for (byte value : checksumData) {
            address.append("qpzry9x8gf2tvdw0s3jn54khce6mua7l".charAt(value));
        }
        return address.toString();
    }

    public static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }

    /**
     * The bare account key of a descriptor or pasted key: "wpkh([fp/84'/0'/0']xpub.../0/*)#chk"
     * gives "xpub...". Text with no recognisable key comes back trimmed.
     */
    public static String normalizeXpub(String text) {
        String trimmed = text.trim();
        Matcher wrapped = WatchOnlyPatterns.WRAPPED_KEY.matcher(trimmed);
        if (wrapped.matches()) {
            trimmed = wrapped.group(1).trim();
        }
        Matcher key = Pattern.compile("[xz]pub[1-9A-HJ-NP-Za-km-z]+").matcher(trimmed);
        return key.find() ? key.group() : trimmed;
    }
}
