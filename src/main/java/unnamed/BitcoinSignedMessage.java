/*
 * Signs and checks text messages with secp256k1 keys, in two formats. signLegacyMessage
 * double-hashes the prefixed message and signs it with deterministic low-s ECDSA. It then finds
 * the recovery id whose recovered key matches the signer and base64-encodes a 65-byte header, r
 * and s blob. signBip322 and verifySignature share bip322Hash, which serializes two transactions
 * around the message and the key hash; the signature travels as varint-counted witness items,
 * base64-encoded behind "smp". The varint, little-endian, base64 and hashing helpers are static;
 * the shared state is the curve constants and the base64 table filled in the static block.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.signers.HMacDSAKCalculator;
import org.bouncycastle.math.ec.ECPoint;
import org.web3j.crypto.Sign;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bitcoin message signing: legacy compact signatures and BIP-322 "smp" witness signatures. */
public abstract class BitcoinSignedMessage {
    /**
     * The secp256k1 order and generator feed every signing and key-derivation path below.
     */
    public static final CurveParameters secp256k1Curve =
            CurveCatalog.byName("secp256k1");

    /**
     * This domain is built from the same curve, generator, order and cofactor, and is used by the
     * signer in signHash and the verifier in verifySignature.
     */
    public static final ECDomainParameters domainParams = new ECDomainParameters(
            secp256k1Curve.curveSpec.curve,
            secp256k1Curve.generator.getPoint(),
            secp256k1Curve.order,
            secp256k1Curve.cofactor,
            null);

    /**
     * The prefix is 24 bytes, so bitcoinMessageHash writes its length as the single varint byte
     * 24.
     */
    public static final byte[] bitcoinMessagePrefix =
            "Bitcoin Signed Message:\n".getBytes(StandardCharsets.UTF_8);

    /**
     * bip322Hash hashes this tag and writes the result twice ahead of the message to form a tagged
     * hash.
     */
    public static final byte[] bip322Tag =
            "BIP0322-signed-message".getBytes(StandardCharsets.UTF_8);

    public static final char[] base64Alphabet =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                    .toCharArray();

    /**
     * Reverse lookup for base64Alphabet over characters 0 to 127. Entries stay -1 for characters
     * outside the alphabet, including '=', which base64IndexOf then rejects.
     */
    public static final int[] base64Index = new int[128];

    static {
        Arrays.fill(base64Index, -1);
        for (int i = 0; i < base64Alphabet.length; i++) {
            base64Index[base64Alphabet[i]] = i;
        }
    }

    /**
     * Produces the base64 of a 65-byte blob: a header byte, then r and s as 32 big-endian bytes
     * each. The header comes from recovering the public key from messageHash for recovery ids 0 to
     * 3 and keeping the first id whose key equals the signer's compressed key.
     */
    public static String signLegacyMessage(String message, byte[] privateKey) {
        byte[] messageHash = bitcoinMessageHash(message);
        BigInteger[] sig = signHash(privateKey, messageHash);
        CurveParameters curve = secp256k1Curve;
        // Keeps s in the lower half of the order; an s already normalized by signHash passes
        // through unchanged.
        BigInteger s = sig[1].compareTo(curve.order.shiftRight(1)) > 0 ? curve.order.subtract(sig[1]) : sig[1];
        byte[] r = sig[0].toByteArray();
        byte[] rFixed = new byte[32];
        // toByteArray may add a leading sign byte or return fewer than 32 bytes. For example, 33
        // bytes gives offset 1 and fills all 32, while 31 bytes gives offset 0 and starts at index
        // 1 behind one zero byte.
        int rOffset = Math.max(0, r.length - rFixed.length);
        System.arraycopy(r, rOffset, rFixed, rFixed.length - (r.length - rOffset), r.length - rOffset);
        byte[] sBytes = s.toByteArray();
        byte[] sFixed = new byte[32];
        int sOffset = Math.max(0, sBytes.length - sFixed.length);
        System.arraycopy(sBytes, sOffset, sFixed, sFixed.length - (sBytes.length - sOffset), sBytes.length - sOffset);

        byte[] compressedPublicKey = secp256k1Curve.generator.getPoint()
                .multiply(new BigInteger(1, privateKey))
                .normalize()
                .getEncoded(true);

        // A wrong id may fail or recover a different key. A failure inside web3j is caught, and
        // the next id is tried.
        for (int recoveryId = 0; recoveryId < 4; recoveryId++) {
            try {
                Sign.SignatureData signature = new Sign.SignatureData(
                        new byte[] { (byte) (27 + recoveryId) },
                        rFixed,
                        sFixed);
                // web3j returns the recovered key as a BigInteger, and uncompressedPublicKey turns
                // it into 33 bytes so it can be compared byte for byte with the signer's key.
                byte[] recovered = uncompressedPublicKey(
                        Sign.signedMessageHashToKey(messageHash, signature));
                if (Arrays.equals(compressedPublicKey, recovered)) {
                    byte[] compact = new byte[65];
                    // The header is 39 plus the recovery id, so 39 to 42 for ids 0 to 3.
                    compact[0] = (byte) (27 + 12 + recoveryId);
                    System.arraycopy(rFixed, 0, compact, 1, rFixed.length);
                    System.arraycopy(sFixed, 0, compact, 33, sFixed.length);
                    return base64Encode(compact);
                }
            } catch (Exception ignored) {
                // Try the next recovery id.
            }
        }
        // Reached only when none of the four ids recovers the signer's key.
        throw new IllegalStateException("Could not determine Bitcoin signature recovery id");
    }

    /**
     * Returns "smp" plus the base64 of a two-item witness: the DER of (r, s) followed by a byte 1,
     * then the 33-byte compressed key. verifySignature accepts only this layout.
     */
    public static String signBip322(String message, byte[] privateKey) {
        byte[] compressedPublicKey = secp256k1Curve.generator.getPoint()
                .multiply(new BigInteger(1, privateKey))
                .normalize()
                .getEncoded(true);
        // The digest depends on both the message and this key's hash.
        byte[] digest = bip322Hash(message, compressedPublicKey);
        BigInteger[] sig = signHash(privateKey, digest);
        byte[] der;
        try {
            ASN1EncodableVector derSig = new ASN1EncodableVector();
            derSig.add(new ASN1Integer(sig[0]));
            derSig.add(new ASN1Integer(sig[1]));
            DERSequence seq = new DERSequence(derSig);
            // DER-encodes the low-s pair from signHash. Any encoding failure is rethrown as
            // IllegalStateException.
            der = seq.getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException("Could not encode signature", e);
        }
        ByteArrayOutputStream witness = new ByteArrayOutputStream();
        writeVarInt(witness, 2);
        // The trailing 1 is the byte verifySignature checks and strips. For example, a 71-byte DER
        // gives a 72-byte item, written with length varint 72.
        byte[] signatureItem = concatBytes(der, new byte[] { 1 });
        writeVarInt(witness, signatureItem.length);
        witness.write(signatureItem, 0, signatureItem.length);
        writeVarInt(witness, compressedPublicKey.length);
        witness.write(compressedPublicKey, 0, compressedPublicKey.length);
        return "smp" + base64Encode(witness.toByteArray());
    }

    /**
     * Verifies a BIP-322 witness signature (optionally prefixed with "smp") made by the
     * public key of {@code address}.
     */
    public static boolean verifySignature(String address, String message, String signature) throws IOException {
        String compactSignature = signature;
        if (compactSignature.startsWith("smp")) {
            compactSignature = compactSignature.substring(3);
        }

        // Missing padding is restored by base64Decode. Malformed text throws
        // IllegalArgumentException instead of returning false.
        byte[] encoded = base64Decode(compactSignature);
        ByteArrayInputStream in = new ByteArrayInputStream(encoded);
        long itemCount = readVarInt(in);
        // A count of 0 passes here but returns false below. The negative test catches an 8-byte
        // varint with the top bit set, which readVarInt returns as a negative long.
        if (itemCount < 0 || itemCount > 20) {
            throw new IllegalArgumentException("Invalid witness item count");
        }

        List<byte[]> items = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            long itemLength = readVarInt(in);
            // Caps each allocation at 10,000 bytes; the negative test again covers 8-byte varints
            // with the top bit set.
            if (itemLength < 0 || itemLength > 10_000) {
                throw new IllegalArgumentException("Invalid witness item length");
            }
            byte[] item = new byte[(int) itemLength];
            if (in.read(item) != item.length) {
                throw new IllegalArgumentException("Truncated witness");
            }
            items.add(item);
        }
        // Every decoded byte must belong to an item, so extra bytes after the last item are
        // rejected.
        if (in.available() != 0) {
            throw new IllegalArgumentException("Trailing witness data");
        }

        // Only the signBip322 shape gets past this check: two items, a signature of at least 9
        // bytes and a 33-byte key. Nine is the smallest DER sequence, 30 06 02 01 r 02 01 s, plus
        // the trailing 1; any other shape returns false.
        if (items.size() == 2 && items.get(0).length >= 9 && items.get(1).length == 33) {
            byte[] publicKey = items.get(1);
            // The key must map to the given address through Bip84Derivation, so a valid signature
            // from another key still returns false.
            if (Bip84Derivation.addressFromPublicKey(publicKey).equals(address)) {
                byte[] derSig = items.get(0);
                // The last byte must be 1 and is cut off before parsing. ASN1Sequence.getInstance
                // throws IllegalArgumentException on bytes that are not a valid sequence.
                if ((derSig[derSig.length - 1] & 0xff) == 1) {
                    byte[] digest = bip322Hash(message, publicKey);
                    ASN1Sequence seq = ASN1Sequence.getInstance(Arrays.copyOf(derSig, derSig.length - 1));
                    if (seq.size() == 2) {
                        BigInteger r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
                        BigInteger s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
                        // decodePoint throws if the 33 bytes do not describe a point on the curve.
                        ECPoint q = secp256k1Curve.curveSpec.curve.decodePoint(publicKey);
                        ECDSASigner verifier = new ECDSASigner();
                        verifier.init(false, new ECPublicKeyParameters(q, domainParams));
                        return verifier.verifySignature(digest, r, s);
                    }
                }
            }
        }

        return false;
    }

    /**
     * Builds the digest from two serializations. The first spends 32 zero bytes at index
     * 0xFFFFFFFF, with the tagged message hash in its input script. It pays zero to a 22-byte
     * script of 00 14 and RIPEMD-160(SHA-256(key)), and its double SHA-256 becomes the referenced
     * hash. The result is the double SHA-256 of a preimage spending output 0 of that hash.
     */
    public static byte[] bip322Hash(String message, byte[] publicKey) {
        byte[] tagHash = sha256(bip322Tag);
        byte[] messageHash = sha256(concatBytes(
                concatBytes(tagHash, tagHash),
                message.getBytes(StandardCharsets.UTF_8)));
        // The prefix byte 32 equals the hash length, giving a 34-byte input script.
        messageHash = concatBytes(new byte[] { 0, 32 }, messageHash);

        byte[] keySha = sha256(publicKey);
        RIPEMD160Digest ripemd = new RIPEMD160Digest();
        ripemd.update(keySha, 0, keySha.length);
        byte[] keyHash = new byte[20];
        ripemd.doFinal(keyHash, 0);
        // The byte 20 equals the key-hash length, so the script is 22 bytes.
        byte[] scriptPubKey = concatBytes(new byte[] { 0, 20 }, keyHash);
        ByteArrayOutputStream toSpend = new ByteArrayOutputStream();
        writeInt32(0, toSpend);
        writeVarInt(toSpend, 1);
        toSpend.write(new byte[32], 0, 32);
        writeInt32(0xFFFFFFFF, toSpend);
        writeVarInt(toSpend, messageHash.length);
        toSpend.write(messageHash, 0, messageHash.length);
        writeInt32(0, toSpend);
        writeVarInt(toSpend, 1);
        writeZeroInt64(toSpend);
        writeVarInt(toSpend, scriptPubKey.length);
        toSpend.write(scriptPubKey, 0, scriptPubKey.length);
        writeInt32(0, toSpend);
        // Double SHA-256 of the serialization, used in the byte order produced as the outpoint
        // hash.
        byte[] toSpendTxid = sha256(sha256(toSpend.toByteArray()));

        ByteArrayOutputStream spend1 = new ByteArrayOutputStream();
        writeInt32(0, spend1);
        writeVarInt(spend1, 1);
        spend1.write(toSpendTxid, 0, toSpendTxid.length);
        writeInt32(0, spend1);
        writeVarInt(spend1, 0);
        writeInt32(0, spend1);
        writeVarInt(spend1, 1);
        writeZeroInt64(spend1);
        writeVarInt(spend1, 1);
        spend1.write(0x6a);
        writeInt32(0, spend1);
        spend1.toByteArray();

        // The outpoint of output 0: the 32-byte hash followed by a zero 4-byte index.
        byte[] spend1WithTag = concatBytes(toSpendTxid, new byte[] { 0, 0, 0, 0 });
        // One output: an 8-byte zero amount, then a 1-byte script 6a.
        byte[] chunk2 = concatBytes(new byte[8], new byte[] { 1, 0x6a });
        byte[] keySha2 = sha256(publicKey);
        RIPEMD160Digest ripemd2 = new RIPEMD160Digest();
        ripemd2.update(keySha2, 0, keySha2.length);
        byte[] keyHash2 = new byte[20];
        ripemd2.doFinal(keyHash2, 0);
        // A 25-byte script: 76 a9 14, the 20-byte key hash, then 88 ac. It is written below after
        // its varint length 25.
        byte[] chunk3Script = concatBytes(
                new byte[] { 0x76, (byte) 0xa9, 20 },
                concatBytes(keyHash2, new byte[] { (byte) 0x88, (byte) 0xac }));
        // Fields in order: version 0, the hash of the outpoint, the hash of the zero sequence, the
        // outpoint, the script, amount 0, sequence 0, the hash of the output, locktime 0 and a
        // final 1. That totals 4+32+32+36+1+25+8+4+32+4+4 = 182 bytes.
        ByteArrayOutputStream spTest = new ByteArrayOutputStream();
        writeInt32(0, spTest);
        spTest.write(sha256(sha256(spend1WithTag)), 0, 32);
        spTest.write(sha256(sha256(new byte[] { 0, 0, 0, 0 })), 0, 32);
        spTest.write(spend1WithTag, 0, spend1WithTag.length);
        writeVarInt(spTest, chunk3Script.length);
        spTest.write(chunk3Script, 0, chunk3Script.length);
        writeZeroInt64(spTest);
        spTest.write(new byte[] { 0, 0, 0, 0 }, 0, 4);
        spTest.write(sha256(sha256(chunk2)), 0, 32);
        writeInt32(0, spTest);
        writeInt32(1, spTest);

        return sha256(sha256(spTest.toByteArray()));
    }

    /**
     * Double-hashes varint 24, the prefix, a varint of the UTF-8 length and the message. For
     * example, "hi" appends 02 68 69; lengths of 253 or more use the 3-byte fd form.
     */
    public static byte[] bitcoinMessageHash(String message) {
        byte[] messageBytes = message.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        writeVarInt(payload, bitcoinMessagePrefix.length);
        payload.write(bitcoinMessagePrefix, 0, bitcoinMessagePrefix.length);
        writeVarInt(payload, messageBytes.length);
        payload.write(messageBytes, 0, messageBytes.length);
        return sha256(sha256(payload.toByteArray()));
    }

    /**
     * Takes the key as one unsigned number holding x then y. It right-aligns that into 64 bytes,
     * prefixes 04, and returns the 33-byte compressed encoding; decodePoint throws if the point is
     * off the curve.
     */
    public static byte[] uncompressedPublicKey(BigInteger publicKeyPoint) {
        byte[] raw = publicKeyPoint.toByteArray();
        byte[] fixed = new byte[64];
        int offset = Math.max(0, raw.length - fixed.length);
        System.arraycopy(raw, offset, fixed, fixed.length - (raw.length - offset), raw.length - offset);
        return secp256k1Curve.curveSpec.curve.decodePoint(concatBytes(new byte[] { 4 }, fixed))
                .normalize()
                .getEncoded(true);
    }

    /**
     * HMacDSAKCalculator derives the nonce from the key and hash, so equal inputs always give
     * equal signatures. The private key is read as unsigned big-endian, and an s above half the
     * order becomes order minus s.
     */
    public static BigInteger[] signHash(byte[] privateKey, byte[] hash) {
        ECDSASigner signer = new ECDSASigner(
                new HMacDSAKCalculator(new SHA256Digest()));
        signer.init(true, new ECPrivateKeyParameters(new BigInteger(1, privateKey), domainParams));
        BigInteger[] rs = signer.generateSignature(hash);
        CurveParameters curve = secp256k1Curve;
        BigInteger halfCurve = curve.order.shiftRight(1);
        BigInteger s = rs[1].compareTo(halfCurve) > 0 ? curve.order.subtract(rs[1]) : rs[1];
        return new BigInteger[] { rs[0], s };
    }

    /**
     * Writes little-endian, since write keeps only the low 8 bits of each shift. For example, 1
     * gives 01 00 00 00 and 0xFFFFFFFF gives ff ff ff ff.
     */
    public static void writeInt32(int value, ByteArrayOutputStream out) {
        out.write(value);
        out.write(value >>> 8);
        out.write(value >>> 16);
        out.write(value >>> 24);
    }

    public static void writeZeroInt64(ByteArrayOutputStream out) {
        for (int i = 0; i < 8; i++) {
            out.write(0);
        }
    }

    /**
     * Values below 0xfd take one byte. Larger values take the marker fd, fe or ff followed by 2, 4
     * or 8 little-endian bytes; for example, 300 writes fd 2c 01.
     */
    public static void writeVarInt(ByteArrayOutputStream out, long value) {
        byte[] encoded;
        if (value < 0xfdL) {
            encoded = new byte[] { (byte) value };
        } else if (value <= 0xffffL) {
            encoded = new byte[] { (byte) 0xfd, (byte) value, (byte) (value >>> 8) };
        } else if (value <= 0xffffffffL) {
            encoded = new byte[] {
                    (byte) 0xfe, (byte) value, (byte) (value >>> 8),
                    (byte) (value >>> 16), (byte) (value >>> 24)
            };
        } else {
            encoded = new byte[] {
                    (byte) 0xff, (byte) value, (byte) (value >>> 8),
                    (byte) (value >>> 16), (byte) (value >>> 24), (byte) (value >>> 32),
                    (byte) (value >>> 40), (byte) (value >>> 48), (byte) (value >>> 56)
            };
        }
        out.write(encoded, 0, encoded.length);
    }

    /**
     * Reverses writeVarInt and throws IllegalArgumentException when the stream ends early. With
     * the ff marker, a value with the top bit set comes back negative.
     */
    public static long readVarInt(ByteArrayInputStream in) throws IOException {
        int first = in.read();
        if (first < 0) {
            throw new IllegalArgumentException("Truncated varint");
        }
        if (first < 0xfd) {
            return first;
        }
        int extra = first == 0xfd ? 2 : first == 0xfe ? 4 : 8;
        byte[] encoded = new byte[extra];
        if (in.read(encoded) != extra) {
            throw new IllegalArgumentException("Truncated varint");
        }
        long value = 0;
        for (int i = 0; i < extra; i++) {
            value |= ((long) (encoded[i] & 0xff)) << (8 * i);
        }
        return value;
    }

    /**
     * Accepts input with or without padding. Null, blank, or a length leaving remainder 1 mod 4 is
     * rejected; otherwise '=' is appended up to a multiple of 4, so "QUI" becomes "QUI=" and
     * decodes to 4/4*3-1 = 2 bytes.
     */
    public static byte[] base64Decode(String value) {
        String encoded = value == null ? "" : value.trim();
        if (encoded.isEmpty() || encoded.length() % 4 == 1) {
            throw new IllegalArgumentException("Invalid base64 signature");
        }
        while (encoded.length() % 4 != 0) {
            encoded += "=";
        }
        int padding = encoded.endsWith("==") ? 2 : encoded.endsWith("=") ? 1 : 0;
        int outputLength = encoded.length() / 4 * 3 - padding;
        byte[] output = new byte[outputLength];
        int outputIndex = 0;
        for (int inputIndex = 0; inputIndex < encoded.length(); inputIndex += 4) {
            int a = base64IndexOf(encoded.charAt(inputIndex));
            int b = base64IndexOf(encoded.charAt(inputIndex + 1));
            int c = encoded.charAt(inputIndex + 2) == '=' ? 0 : base64IndexOf(encoded.charAt(inputIndex + 2));
            int d = encoded.charAt(inputIndex + 3) == '=' ? 0 : base64IndexOf(encoded.charAt(inputIndex + 3));
            // '=' is allowed only in the last group, and a '=' in the third slot requires one in
            // the fourth. A '=' in the first two slots fails in base64IndexOf.
            if ((encoded.charAt(inputIndex + 2) == '=' && (inputIndex + 4 != encoded.length() || encoded.charAt(inputIndex + 3) != '=')) ||
                    (encoded.charAt(inputIndex + 3) == '=' && inputIndex + 4 != encoded.length())) {
                throw new IllegalArgumentException("Invalid base64 padding");
            }

            int triple = (a << 18) | (b << 12) | (c << 6) | d;
            // These guards skip padded positions, so a last group with one '=' writes two bytes
            // and one with two writes a single byte.
            if (outputIndex < outputLength) {
                output[outputIndex++] = (byte) (triple >>> 16);
            }
            if (outputIndex < outputLength) {
                output[outputIndex++] = (byte) (triple >>> 8);
            }
            if (outputIndex < outputLength) {
                output[outputIndex++] = (byte) triple;
            }
        }
        return output;
    }

    /**
     * Characters of 128 or above, and any not in the alphabet, throw instead of decoding.
     */
    public static int base64IndexOf(char value) {
        int index = value < base64Index.length ? base64Index[value] : -1;
        if (index < 0) {
            throw new IllegalArgumentException("Invalid base64 signature");
        }
        return index;
    }

    /**
     * Standard padded encoding; for example, bytes 41 42 give "QUI=" in a builder sized
     * ((2+2)/3)*4 = 4.
     */
    public static String base64Encode(byte[] value) {
        StringBuilder encoded = new StringBuilder(((value.length + 2) / 3) * 4);
        for (int inputIndex = 0; inputIndex < value.length; inputIndex += 3) {
            int first = value[inputIndex] & 0xff;
            int second = inputIndex + 1 < value.length ? value[inputIndex + 1] & 0xff : 0;
            int third = inputIndex + 2 < value.length ? value[inputIndex + 2] & 0xff : 0;
            encoded.append(base64Alphabet[first >>> 2]);
            encoded.append(base64Alphabet[((first & 0x03) << 4) | (second >>> 4)]);
            encoded.append(inputIndex + 1 < value.length ? base64Alphabet[((second & 0x0f) << 2) | (third >>> 6)] : '=');
            encoded.append(inputIndex + 2 < value.length ? base64Alphabet[third & 0x3f] : '=');
        }
        return encoded.toString();
    }

    public static byte[] concatBytes(byte[] left, byte[] right) {
        byte[] combined = Arrays.copyOf(left, left.length + right.length);
        System.arraycopy(right, 0, combined, left.length, right.length);
        return combined;
    }

    /**
     * Every Java platform must provide SHA-256, so the checked exception is only rewrapped.
     */
    public static byte[] sha256(byte[] value) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
