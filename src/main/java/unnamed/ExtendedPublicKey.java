/*
 * Serves two unrelated roles, chosen by the constructor. As an extended public key, parse decodes
 * and checks a Base58Check string, fingerprint derives a four-byte identifier from the point, and
 * encodeXpub writes the key back out with an origin prefix. Built from an EmojiTrieNode, it
 * instead walks an emoji trie. In that role publicKey holds the current node, source keeps the
 * root for reset, and parentFingerprint is compared with U+FE0F.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

import org.bouncycastle.math.ec.ECPoint;

public final class ExtendedPublicKey {
    public int depth;
    public final Object source;
    public Object publicKey;
    public Object chainCode;
    public int parentFingerprint;
    public int childNumber;

    public ExtendedPublicKey(BigInteger source, ECPoint publicKey, byte[] chainCode, int depth, int parentFingerprint, int childNumber) {
        this.source = source;
        this.publicKey = publicKey;
        this.chainCode = chainCode;
        this.depth = depth;
        this.parentFingerprint = parentFingerprint;
        this.childNumber = childNumber;
    }

    public ExtendedPublicKey(EmojiTrieNode rootNode) {
        this.depth = 1;
        this.source = rootNode;
        this.publicKey = rootNode;
    }

    /**
     * The prefix carries fallbackFingerprint as eight lowercase hex digits and a fixed 84'/0'/0'
     * path, not the key's own parentFingerprint. The serialization follows: 4 version bytes, the
     * depth byte, parent fingerprint, child number, the chain code as stored and the 33-byte
     * compressed point.
     */
    public static String encodeXpub(ExtendedPublicKey key, int fallbackFingerprint) {
        StringBuilder result = new StringBuilder();
        result.append("[").append(String.format(Locale.US, "%08x", fallbackFingerprint)).append("/84'/0'/0']");
        byte[] publicKeyBytes = ((ECPoint) key.publicKey).normalize().getEncoded(true);
        ByteArrayOutputStream encoded = new ByteArrayOutputStream(78);
        encoded.write(Bip84Derivation.xpubVersion, 0, 4);
        encoded.write(key.depth);
        Bip84Derivation.writeInt(key.parentFingerprint, encoded);
        Bip84Derivation.writeInt(key.childNumber, encoded);
        byte[] chainCode = (byte[]) key.chainCode;
        encoded.write(chainCode, 0, chainCode.length);
        encoded.write(publicKeyBytes, 0, publicKeyBytes.length);
        byte[] payload = encoded.toByteArray();
        // The checksum is the first four bytes of the sha256 helper applied twice, the same check
        // that parse verifies.
        byte[] checksum = Bip84Derivation.sha256(Bip84Derivation.sha256(payload));
        byte[] full = new byte[payload.length + 4];
        System.arraycopy(payload, 0, full, 0, payload.length);
        System.arraycopy(checksum, 0, full, payload.length, 4);

        // Converting to a number drops leading zero bytes, so each one is restored as a leading
        // '1'. For example, a payload beginning 00 00 gets "11" in front.
        int leadingZeros = 0;
        while (leadingZeros < full.length && full[leadingZeros] == 0) {
            leadingZeros++;
        }
        BigInteger value = new BigInteger(1, full);
        StringBuilder base58 = new StringBuilder();
        BigInteger fifty8 = BigInteger.valueOf(58);
        // Digits come out least significant first, so the builder is reversed after the '1'
        // padding is appended.
        while (value.signum() > 0) {
            BigInteger[] divided = value.divideAndRemainder(fifty8);
            base58.append("123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz".charAt(divided[1].intValue()));
            value = divided[0];
        }
        for (int i = 0; i < leadingZeros; i++) {
            base58.append("123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz".charAt(0));
        }
        result.append(base58.reverse());
        return result.toString();
    }

    public static int fingerprint(ExtendedPublicKey key) {
        // The point is hashed in compressed form, and the first four hash bytes are packed
        // big-endian; bytes 12 34 56 78 give 0x12345678.
        byte[] hash = Bip84Derivation.hash160(Bip84Derivation.sha256(((ECPoint) key.publicKey).normalize().getEncoded(true)));
        int value = (hash[0] & 255) << 24;
        return value | ((hash[1] & 255) << 16) | ((hash[2] & 255) << 8) | (hash[3] & 255);
    }

    public static ExtendedPublicKey parse(String encoded) {
        if (encoded == null || encoded.trim().isEmpty()) {
            throw new IllegalArgumentException("Account xpub is required");
        }
        String value = encoded.trim();
        BigInteger number = BigInteger.ZERO;
        BigInteger fifty8 = BigInteger.valueOf(58);
        for (int i = 0; i < value.length(); i++) {
            int digit = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz".indexOf(value.charAt(i));
            if (digit < 0) {
                throw new IllegalArgumentException("Extended public key contains an invalid character");
            }
            number = number.multiply(fifty8).add(BigInteger.valueOf(digit));
        }
        int leadingZeros = 0;
        char zero = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz".charAt(0);
        while (leadingZeros < value.length() && value.charAt(leadingZeros) == zero) {
            leadingZeros++;
        }
        // toByteArray adds a zero sign byte when the top bit is set, so 0x80 comes back as 00 80
        // and that byte is skipped. A zero value contributes no bytes, so "111" decodes to just
        // three zero bytes and fails the length check below.
        byte[] rawNumber = number.toByteArray();
        int offset = rawNumber.length > 1 && rawNumber[0] == 0 ? 1 : 0;
        int usefulLength = number.signum() == 0 ? 0 : rawNumber.length - offset;
        byte[] decoded = new byte[leadingZeros + usefulLength];
        System.arraycopy(rawNumber, offset, decoded, leadingZeros, usefulLength);
        // At least one payload byte plus the four checksum bytes are needed before the checksum
        // can be compared.
        if (decoded.length < 5) {
            throw new IllegalArgumentException("Extended public key is too short");
        }
        byte[] payload = Arrays.copyOfRange(decoded, 0, decoded.length - 4);
        byte[] checksum = Bip84Derivation.sha256(Bip84Derivation.sha256(payload));
        for (int i = 0; i < 4; i++) {
            if (decoded[payload.length + i] != checksum[i]) {
                throw new IllegalArgumentException("Extended public key checksum does not match");
            }
        }
        // The length check runs after the checksum check, so a valid Base58Check string of the
        // wrong size reports the length error.
        if (payload.length != 78) {
            throw new IllegalArgumentException("Account xpub has an unexpected length");
        }
        for (int i = 0; i < 4; i++) {
            if (payload[i] != Bip84Derivation.xpubVersion[i]) {
                throw new IllegalArgumentException("Account xpub is not a mainnet extended public key");
            }
        }
        // Fields are read from the 78-byte layout: version 0–3, depth 4, parent fingerprint 5–8,
        // child number 9–12, chain code 13–44 and compressed point 45–77.
        int depth = payload[4] & 255;
        int parentFingerprint = ((payload[5] & 255) << 24) | ((payload[6] & 255) << 16) | ((payload[7] & 255) << 8) | (payload[8] & 255);
        int childNumber = ((payload[9] & 255) << 24) | ((payload[10] & 255) << 16) | ((payload[11] & 255) << 8) | (payload[12] & 255);
        byte[] chainCode = Arrays.copyOfRange(payload, 13, 45);
        ECPoint publicKey = Bip84Derivation.curve.getCurve().decodePoint(Arrays.copyOfRange(payload, 45, 78));
        if (publicKey.isInfinity() || !publicKey.isValid()) {
            throw new IllegalArgumentException("Account xpub does not contain a valid point");
        }
        return new ExtendedPublicKey(null, publicKey, chainCode, depth, parentFingerprint, childNumber);
    }

    /**
     * Restores what the EmojiTrieNode constructor set: depth 1, the current node back at the root,
     * and childNumber at its initial 0.
     */
    public void reset() {
        this.depth = 1;
        this.publicKey = (EmojiTrieNode) this.source;
        this.childNumber = 0;
    }

    // True when the current node's metadata marks a default emoji or the last code point was U+FE0F.
    public boolean shouldUseEmojiPresentation() {
        // The presentation flag is field 6 of the node's metadata table. A zero offset skips that
        // read and falls through to the U+FE0F test.
        MetadataTable item = ((EmojiTrieNode) this.publicKey).metadata.getMetadataItem();
        int fieldOffset = item.offset(6);
        if (fieldOffset != 0 && ((ByteBuffer) item.buffer).get(fieldOffset + item.position) != 0) {
            return true;
        }
        return this.parentFingerprint == 65039;
    }
}
