/*
 * Decodes a base64 version-0 PSBT and walks its maps in stream order: the global map for the
 * unsigned transaction, then one map per input and one per output. Input maps supply each spent
 * output's script and value plus signature, final-script and derivation entries; output maps
 * supply derivations. The pays check decides for each script whether it belongs to the wallet, and
 * the counts, totals, addressed outputs and a signed-size estimate are returned as a PsbtReview.
 */
package unnamed;

import org.bouncycastle.crypto.digests.RIPEMD160Digest;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * Reads a version-0 PSBT (BIP-174) and reviews it against the wallet that is asked to sign.
 *
 * <p>The wallet is named either by its Bitcoin address (inputs and change must pay that address)
 * or by its BIP-84 account key / descriptor (inputs and change must carry a BIP-32 derivation
 * whose public key derives from that key and whose script is the matching P2WPKH program).
 */
public final class PsbtParser
{
    private static final byte[] MAGIC = {0x70, 0x73, 0x62, 0x74, (byte) 0xff};
    private static final String BECH32_CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";
    private static final String BASE58_ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    /** Per-input witness bytes of a signed P2WPKH spend: item count, DER signature, public key. */
    private static final int P2WPKH_WITNESS_BYTES = 1 + 1 + 72 + 1 + 33;

    private PsbtParser()
    {
    }

    /**
     * Throws IllegalArgumentException for empty input, a blank wallet, bad base64, a wrong prefix,
     * a non-zero version, no unsigned transaction, or any map that runs past the end of the data.
     */
    public static PsbtReview parse(String psbtBase64, String wallet)
    {
        if (psbtBase64 == null || psbtBase64.trim().isEmpty())
        {
            throw new IllegalArgumentException("PSBT is empty");
        }
        String owner = wallet == null ? "" : wallet.trim();
        if (owner.isEmpty())
        {
            throw new IllegalArgumentException("Wallet to review the PSBT against is missing");
        }
        byte[] raw;
        try
        {
            // Whitespace anywhere is removed first, so base64 wrapped across lines still decodes.
            raw = Base64.getDecoder().decode(psbtBase64.replaceAll("\\s+", ""));
        }
        catch (IllegalArgumentException e)
        {
            throw new IllegalArgumentException("PSBT is not valid base64");
        }
        Reader in = new Reader(raw);
        if (!Arrays.equals(in.bytes(MAGIC.length), MAGIC))
        {
            throw new IllegalArgumentException("Not a PSBT");
        }

        Tx unsigned = null;
        // Reads the global map up to its separator, which leaves the Reader at the first input
        // map.
        for (byte[][] entry = in.entry(); entry != null; entry = in.entry())
        {
            // The key is never empty here, because entry returns null for a zero-length key, so
            // its first byte is the type.
            int type = entry[0][0] & 0xff;
            if (type == 0x00 && entry[0].length == 1)
            {
                unsigned = Tx.parse(entry[1]);
            }
            else if (type == 0xfb && entry[1].length == 4 && (entry[1][0] | entry[1][1] | entry[1][2] | entry[1][3]) != 0)
            {
                // A version entry whose four bytes are not all zero is refused; a PSBT without a
                // version entry is read as version 0.
                throw new IllegalArgumentException("Only PSBT version 0 is supported");
            }
        }
        if (unsigned == null)
        {
            throw new IllegalArgumentException("PSBT has no unsigned transaction");
        }

        // Wallet text that looks like an account key switches every ownership check to derivation
        // matching; anything else is compared as an address.
        boolean byKey = isAccountKey(owner);
        int inputCount = unsigned.inputs.size();
        int matched = 0;
        int invalid = 0;
        int signed = 0;
        int finalized = 0;
        long inputValue = 0L;
        boolean valuesKnown = true;
        for (int i = 0; i < inputCount; i++)
        {
            byte[] utxoScript = null;
            // Stays -1 until a previous output is found; together with a null script it marks the
            // input as invalid below.
            long utxoValue = -1L;
            boolean hasSignature = false;
            boolean isFinal = false;
            List<byte[][]> derivations = new ArrayList<>();
            // Consumes exactly one map per input, so the i-th map read is paired with the i-th
            // unsigned input.
            for (byte[][] entry = in.entry(); entry != null; entry = in.entry())
            {
                int type = entry[0][0] & 0xff;
                switch (type)
                {
                    case 0x00:
                    {
                        // A full previous transaction counts only if it hashes to the outpoint.
                        Tx previous = Tx.parse(entry[1]);
                        TxIn outpoint = unsigned.inputs.get(i);
                        // The outpoint index must exist in that transaction, and a full previous
                        // transaction is only taken while no script has been set yet.
                        if (Arrays.equals(previous.txid, outpoint.prevTxid) && outpoint.prevIndex < previous.outputs.size()
                                && utxoScript == null)
                        {
                            TxOut out = previous.outputs.get((int) outpoint.prevIndex);
                            utxoScript = out.script;
                            utxoValue = out.value;
                        }
                        break;
                    }
                    case 0x01:
                    {
                        // A witness UTXO value is an 8-byte little-endian amount followed by a
                        // length-prefixed script, and it replaces whatever an earlier entry set.
                        Reader value = new Reader(entry[1]);
                        utxoValue = value.int64();
                        utxoScript = value.bytes((int) value.compactSize());
                        break;
                    }
                    case 0x02:
                        hasSignature = true;
                        break;
                    case 0x06:
                        // The whole entry is kept: its key is the type byte plus the public key,
                        // its value the fingerprint and path.
                        derivations.add(entry);
                        break;
                    case 0x07:
                    case 0x08:
                        isFinal = true;
                        break;
                    default:
                        break;
                }
            }
            if (utxoScript == null || utxoValue < 0)
            {
                // Without both script and value the input is invalid and the input total is
                // reported as 0, since one unknown amount makes the sum incomplete.
                invalid++;
                valuesKnown = false;
            }
            else
            {
                inputValue += utxoValue;
                if (pays(utxoScript, derivations, owner, byKey))
                {
                    matched++;
                }
            }
            // A final scriptSig or witness also counts as signed, so finalized never exceeds
            // signed.
            if (hasSignature || isFinal) signed++;
            if (isFinal) finalized++;
        }

        long outputValue = 0L;
        long amount = 0L;
        List<PsbtOutput> outputs = new ArrayList<>();
        for (TxOut out : unsigned.outputs)
        {
            List<byte[][]> derivations = new ArrayList<>();
            for (byte[][] entry = in.entry(); entry != null; entry = in.entry())
            {
                if ((entry[0][0] & 0xff) == 0x02)
                {
                    derivations.add(entry);
                }
            }
            // An output paying the wallet is change; all others add to the amount sent. Example:
            // 50000 to another address and 20000 back to the wallet give outputValue 70000 and
            // amount 50000.
            boolean change = pays(out.script, derivations, owner, byKey);
            outputValue += out.value;
            if (!change) amount += out.value;
            outputs.add(new PsbtOutput(addressOf(out.script), out.value, hex(out.script), change));
        }

        return new PsbtReview(psbtBase64, inputCount, matched, invalid, signed, finalized,
                valuesKnown ? inputValue : 0L, outputValue, amount, virtualSize(unsigned), outputs);
    }

    /** Account keys and descriptors carry an extended key ("xpub", "zpub", ...) or a key origin. */
    private static boolean isAccountKey(String owner)
    {
        return owner.startsWith("[") || owner.contains("pub");
    }

    private static boolean pays(byte[] script, List<byte[][]> derivations, String owner, boolean byKey)
    {
        if (!byKey)
        {
            // Address mode: the script's mainnet address must equal the wallet text, ignoring
            // case; scripts with no standard address never match.
            String address = addressOf(script);
            return !address.isEmpty() && address.equalsIgnoreCase(owner);
        }
        // Only a P2WPKH program of a key derived from the account counts.
        if (script.length != 22 || script[0] != 0x00 || script[1] != 0x14)
        {
            return false;
        }
        // An empty or all-zero fingerprint from the wallet text turns off the fingerprint filter
        // below, so every derivation entry is tried.
        String fingerprint = Bip84Derivation.extractFingerprint(owner);
        for (byte[][] entry : derivations)
        {
            byte[] publicKey = Arrays.copyOfRange(entry[0], 1, entry[0].length);
            byte[] origin = entry[1];
            // The origin must be a 4-byte fingerprint followed by whole 4-byte path indices;
            // entries of any other length are skipped.
            if (origin.length < 4 || (origin.length - 4) % 4 != 0)
            {
                continue;
            }
            String entryFingerprint = hex(Arrays.copyOfRange(origin, 0, 4)).toUpperCase(Locale.ROOT);
            if (!fingerprint.isEmpty() && !fingerprint.matches("0{8}") && !fingerprint.equals(entryFingerprint))
            {
                continue;
            }
            StringBuilder path = new StringBuilder("m");
            for (int p = 4; p < origin.length; p += 4)
            {
                // Each index is little-endian and its top bit marks a hardened step. Example:
                // bytes 54 00 00 80 give 0x80000054, written as /84'.
                long index = (origin[p] & 0xffL) | (origin[p + 1] & 0xffL) << 8
                        | (origin[p + 2] & 0xffL) << 16 | (origin[p + 3] & 0xffL) << 24;
                path.append('/').append(index & 0x7fffffffL);
                if ((index & 0x80000000L) != 0) path.append('\'');
            }
            try
            {
                // The key must both derive from the account at this path and hash to the script's
                // 20-byte program.
                if (Bip84Derivation.matchesPublicKey(owner, path.toString(), publicKey)
                        && Arrays.equals(Arrays.copyOfRange(script, 2, 22), hash160(publicKey)))
                {
                    return true;
                }
            }
            catch (RuntimeException e)
            {
                // An unparsable account key matches nothing.
                return false;
            }
        }
        return false;
    }

    /** Signed size estimate: stripped transaction plus a P2WPKH witness for every input. */
    private static long virtualSize(Tx tx)
    {
        // Each input adds 41 bytes: 32 for the txid, 4 for the index, 1 for an empty scriptSig
        // length and 4 for the sequence; the outer 4 + 4 are version and locktime.
        long base = 4 + compactSizeLength(tx.inputs.size()) + 41L * tx.inputs.size()
                + compactSizeLength(tx.outputs.size()) + 4;
        for (TxOut out : tx.outputs)
        {
            base += 8 + compactSizeLength(out.script.length) + out.script.length;
        }
        // Witness bytes are the marker and flag plus 108 per input; base bytes weigh 4, witness
        // bytes 1, and the sum is rounded up. Example: 1 input and two 22-byte scripts give base
        // 113, witness 110 and (452 + 110 + 3) / 4 = 141.
        long witness = tx.inputs.isEmpty() ? 0 : 2 + (long) P2WPKH_WITNESS_BYTES * tx.inputs.size();
        return (base * 4 + witness + 3) / 4;
    }

    private static int compactSizeLength(long n)
    {
        // A compact size takes 1 byte below 0xfd, otherwise a marker byte plus 2, 4 or 8; 300
        // takes 3.
        return n < 0xfd ? 1 : n <= 0xffff ? 3 : n <= 0xffffffffL ? 5 : 9;
    }

    /** Mainnet address of a standard script, "" for anything else. */
    public static String addressOf(byte[] script)
    {
        int n = script.length;
        // Version 0 programs of 20 bytes (P2WPKH) and 32 bytes (P2WSH).
        if (n == 22 && script[0] == 0x00 && script[1] == 0x14
                || n == 34 && script[0] == 0x00 && script[1] == 0x20)
        {
            return segwitAddress(0, Arrays.copyOfRange(script, 2, n));
        }
        if (n == 34 && script[0] == 0x51 && script[1] == 0x20)
        {
            // A 32-byte version 1 program, encoded with the BIP-350 checksum.
            return segwitAddress(1, Arrays.copyOfRange(script, 2, n));
        }
        if (n == 25 && script[0] == 0x76 && script[1] == (byte) 0xa9 && script[2] == 0x14
                && script[23] == (byte) 0x88 && script[24] == (byte) 0xac)
        {
            // P2PKH: the 20-byte hash between the opcodes, under version byte 0x00.
            return base58Check(0x00, Arrays.copyOfRange(script, 3, 23));
        }
        if (n == 23 && script[0] == (byte) 0xa9 && script[1] == 0x14 && script[22] == (byte) 0x87)
        {
            return base58Check(0x05, Arrays.copyOfRange(script, 2, 22));
        }
        return "";
    }

    /** BIP-173 (version 0) / BIP-350 (version 1+) address with the "bc" prefix. */
    private static String segwitAddress(int version, byte[] program)
    {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(version);
        int acc = 0;
        int bits = 0;
        for (byte b : program)
        {
            // Regroups 8-bit bytes into 5-bit values; a 12-bit accumulator is enough because at
            // most 4 bits are left over when a new byte comes in.
            acc = (acc << 8 | (b & 0xff)) & 0xfff;
            bits += 8;
            while (bits >= 5)
            {
                bits -= 5;
                data.write(acc >> bits & 0x1f);
            }
        }
        // Leftover bits are padded with zeros on the right: 20 bytes are 160 bits, exactly 32
        // values, while 32 bytes give 51 values and one bit padded into a 52nd.
        if (bits > 0) data.write(acc << (5 - bits) & 0x1f);
        byte[] values = data.toByteArray();

        String hrp = "bc";
        // The checksum runs over the high bits of each prefix character, a 0, the low bits, the
        // data values and six trailing zeros the new array already holds.
        int[] expanded = new int[hrp.length() * 2 + 1 + values.length + 6];
        int k = 0;
        for (int i = 0; i < hrp.length(); i++) expanded[k++] = hrp.charAt(i) >> 5;
        expanded[k++] = 0;
        for (int i = 0; i < hrp.length(); i++) expanded[k++] = hrp.charAt(i) & 0x1f;
        for (byte v : values) expanded[k++] = v;
        int[] generators = {0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3};
        int checksum = 1;
        for (int v : expanded)
        {
            // Polymod step: shift in the next value and fold the five bits that left the top back
            // in with the generator constants.
            int top = checksum >>> 25;
            checksum = (checksum & 0x1ffffff) << 5 ^ v;
            for (int i = 0; i < 5; i++)
            {
                if ((top >> i & 1) != 0) checksum ^= generators[i];
            }
        }
        // Version 0 takes the BIP-173 constant and later versions the BIP-350 one, so the same
        // data gets a different checksum per version.
        checksum ^= version == 0 ? 1 : 0x2bc830a3;

        StringBuilder out = new StringBuilder(hrp).append('1');
        for (byte v : values) out.append(BECH32_CHARSET.charAt(v));
        // The six checksum characters come from its low 30 bits, most significant 5 first.
        for (int i = 0; i < 6; i++) out.append(BECH32_CHARSET.charAt(checksum >>> (5 * (5 - i)) & 0x1f));
        return out.toString();
    }

    private static String base58Check(int version, byte[] payload)
    {
        byte[] body = new byte[payload.length + 1];
        body[0] = (byte) version;
        System.arraycopy(payload, 0, body, 1, payload.length);
        // The checksum is the first 4 bytes of double SHA-256 over the version byte and payload.
        byte[] check = sha256(sha256(body));
        byte[] full = Arrays.copyOf(body, body.length + 4);
        System.arraycopy(check, 0, full, body.length, 4);

        java.math.BigInteger value = new java.math.BigInteger(1, full);
        java.math.BigInteger base = java.math.BigInteger.valueOf(58);
        StringBuilder out = new StringBuilder();
        // Digits come out least significant first, which is why the string is reversed at the end.
        while (value.signum() > 0)
        {
            java.math.BigInteger[] qr = value.divideAndRemainder(base);
            out.append(BASE58_ALPHABET.charAt(qr[1].intValue()));
            value = qr[0];
        }
        // Leading zero bytes vanish in the integer, so each is written back as '1'; a version 0x00
        // address therefore starts with '1'.
        for (int i = 0; i < full.length && full[i] == 0; i++) out.append('1');
        return out.reverse().toString();
    }

    private static byte[] sha256(byte[] data)
    {
        try
        {
            return MessageDigest.getInstance("SHA-256").digest(data);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }

    private static byte[] hash160(byte[] data)
    {
        // RIPEMD-160 over SHA-256, the 20-byte form a P2WPKH program carries.
        byte[] sha = sha256(data);
        RIPEMD160Digest digest = new RIPEMD160Digest();
        digest.update(sha, 0, sha.length);
        byte[] out = new byte[20];
        digest.doFinal(out, 0);
        return out;
    }

    private static String hex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Lower-case hex, two digits per byte; masking with 0xf keeps the sign of negative bytes
        // out of the high digit.
        for (byte b : bytes) sb.append(Character.forDigit(b >> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        return sb.toString();
    }

    private static final class TxIn
    {
        final byte[] prevTxid;
        final long prevIndex;

        TxIn(byte[] prevTxid, long prevIndex)
        {
            this.prevTxid = prevTxid;
            this.prevIndex = prevIndex;
        }
    }

    private static final class TxOut
    {
        final long value;
        final byte[] script;

        TxOut(long value, byte[] script)
        {
            this.value = value;
            this.script = script;
        }
    }

    /** A serialized transaction, with or without witnesses; txid is over the stripped form. */
    private static final class Tx
    {
        final List<TxIn> inputs = new ArrayList<>();
        final List<TxOut> outputs = new ArrayList<>();
        /**
         * Double SHA-256 of the stripped serialization, in internal byte order.
         */
        byte[] txid;

        static Tx parse(byte[] raw)
        {
            Tx tx = new Tx();
            Reader in = new Reader(raw);
            byte[] version = in.bytes(4);
            // After the version, a 0x00 marker and 0x01 flag mean the serialization carries
            // witnesses; both bytes are skipped.
            boolean witness = in.remaining() >= 2 && raw[in.pos] == 0 && raw[in.pos + 1] == 1;
            if (witness) in.bytes(2);
            // bodyStart and bodyEnd bracket the inputs and outputs, which are copied unchanged
            // into the stripped form hashed for the txid.
            int bodyStart = in.pos;
            long inCount = in.compactSize();
            for (long i = 0; i < inCount; i++)
            {
                // Outpoint hashes are serialized little-endian, as they are compared here.
                byte[] prev = in.bytes(32);
                long index = in.uint32();
                in.bytes((int) in.compactSize());
                in.bytes(4);
                tx.inputs.add(new TxIn(prev, index));
            }
            long outCount = in.compactSize();
            for (long i = 0; i < outCount; i++)
            {
                long value = in.int64();
                tx.outputs.add(new TxOut(value, in.bytes((int) in.compactSize())));
            }
            int bodyEnd = in.pos;
            if (witness)
            {
                for (long i = 0; i < inCount; i++)
                {
                    long items = in.compactSize();
                    // Witness stacks are skipped item by item only to reach the locktime.
                    for (long j = 0; j < items; j++) in.bytes((int) in.compactSize());
                }
            }
            byte[] lockTime = in.bytes(4);
            ByteArrayOutputStream stripped = new ByteArrayOutputStream();
            stripped.write(version, 0, 4);
            stripped.write(raw, bodyStart, bodyEnd - bodyStart);
            stripped.write(lockTime, 0, 4);
            tx.txid = sha256(sha256(stripped.toByteArray()));
            return tx;
        }
    }

    private static final class Reader
    {
        final byte[] data;
        int pos;

        Reader(byte[] data)
        {
            this.data = data;
        }

        int remaining()
        {
            return data.length - pos;
        }

        byte[] bytes(int n)
        {
            // A negative count or one past the end is refused before copying, so malformed lengths
            // fail with the truncation message.
            if (n < 0 || n > remaining())
            {
                throw new IllegalArgumentException("PSBT is truncated");
            }
            byte[] out = Arrays.copyOfRange(data, pos, pos + n);
            pos += n;
            return out;
        }

        long compactSize()
        {
            int first = bytes(1)[0] & 0xff;
            if (first < 0xfd) return first;
            // Values below 0xfd are the byte itself; 0xfd, 0xfe and 0xff introduce a little-endian
            // value of 2, 4 or 8 bytes.
            int width = first == 0xfd ? 2 : first == 0xfe ? 4 : 8;
            byte[] b = bytes(width);
            long value = 0;
            for (int i = width - 1; i >= 0; i--) value = value << 8 | (b[i] & 0xff);
            // Values above Integer.MAX_VALUE, and 8-byte values that came out negative, are
            // refused, so callers can cast the result to int.
            if (value < 0 || value > Integer.MAX_VALUE)
            {
                throw new IllegalArgumentException("PSBT length is out of range");
            }
            return value;
        }

        long uint32()
        {
            byte[] b = bytes(4);
            // Little-endian unsigned 32-bit, widened to long so a set top bit does not turn the
            // value negative.
            return (b[0] & 0xffL) | (b[1] & 0xffL) << 8 | (b[2] & 0xffL) << 16 | (b[3] & 0xffL) << 24;
        }

        long int64()
        {
            byte[] b = bytes(8);
            long value = 0;
            // Little-endian, built from the last byte down; amounts are read as signed 64-bit
            // values.
            for (int i = 7; i >= 0; i--) value = value << 8 | (b[i] & 0xff);
            return value;
        }

        /** Next key/value pair of the current map, or null at its 0x00 separator. */
        byte[][] entry()
        {
            long keyLength = compactSize();
            // Otherwise the key and then the value are each read with their own compact-size
            // length.
            if (keyLength == 0) return null;
            byte[] key = bytes((int) keyLength);
            byte[] value = bytes((int) compactSize());
            return new byte[][] {key, value};
        }
    }
}
