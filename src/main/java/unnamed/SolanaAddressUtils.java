package unnamed;

import org.bouncycastle.math.ec.rfc8032.Ed25519;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Solana addresses: base58 keys, program-derived addresses and the associated token account of an
 * owner for a mint (the account SPL tokens, and platform fees, are paid into).
 */
public final class SolanaAddressUtils
{
    public static final String TOKEN_PROGRAM_ID = "TokenkegQfeZyiNwAJbNbGKPFXCWuBvf9Ss623VQ5DA";
    public static final String TOKEN_2022_PROGRAM_ID = "TokenzQdBNbLqP5VEhdkAS6EPFLC1PHnBqCXEpPxuEb";
    public static final String ASSOCIATED_TOKEN_PROGRAM_ID = "ATokenGPvbdGVxr1b2hvZbsiqW5xWH25efTNsLJA8knL";

    /** Token programs an SPL mint may belong to, the classic program first. */
    public static final List<String> tokenPrograms =
            Collections.unmodifiableList(Arrays.asList(TOKEN_PROGRAM_ID, TOKEN_2022_PROGRAM_ID));

    /** Account that receives the swap platform fees on Solana. */
    public static final List<String> accountList =
            Collections.singletonList("2z11YAKQtaqar2vrMmNUNoDit2hwJG3zx7hn3m3TSxXR");

    /** Listed SPL tokens. */
    public static final List<SolanaTokenInfo> TOKENS = TokenRegistry.SOLANA_TOKENS;

    private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    private SolanaAddressUtils()
    {
    }

    /**
     * Associated token account of owner for mint under the classic token program; "" when either
     * key is not a valid 32-byte base58 key.
     */
    public static String deriveAssociatedAddress(String owner, String mint)
    {
        try
        {
            byte[] ownerKey = decode(owner);
            byte[] mintKey = decode(mint);
            byte[] program = decode(TOKEN_PROGRAM_ID);
            byte[] address = findProgramAddress(new byte[][] {ownerKey, program, mintKey},
                    decode(ASSOCIATED_TOKEN_PROGRAM_ID));
            return address == null ? "" : encode(address);
        }
        catch (RuntimeException e)
        {
            return "";
        }
    }

    public static String deriveTokenAccount(String owner, String mint)
    {
        return deriveAssociatedAddress(owner, mint);
    }

    public static String deriveAddress(String owner, String mint)
    {
        return deriveAssociatedAddress(owner, mint);
    }

    /**
     * The first address, trying bump seeds 255 down to 0, that hashes from the seeds, the bump, the
     * program and "ProgramDerivedAddress" to a value off the ed25519 curve; null if none does.
     */
    public static byte[] findProgramAddress(byte[][] seeds, byte[] programId)
    {
        for (int bump = 255; bump >= 0; bump--)
        {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            for (byte[] seed : seeds)
            {
                buffer.write(seed, 0, seed.length);
            }
            buffer.write(bump);
            buffer.write(programId, 0, programId.length);
            byte[] marker = "ProgramDerivedAddress".getBytes(StandardCharsets.US_ASCII);
            buffer.write(marker, 0, marker.length);
            byte[] hash = sha256(buffer.toByteArray());
            if (!Ed25519.validatePublicKeyPartial(hash, 0))
            {
                return hash;
            }
        }
        return null;
    }

    /** A 32-byte public key from base58; throws IllegalArgumentException for anything else. */
    public static byte[] decode(String key)
    {
        if (key == null || key.trim().isEmpty())
        {
            throw new IllegalArgumentException("Empty Solana address");
        }
        String value = key.trim();
        BigInteger number = BigInteger.ZERO;
        BigInteger base = BigInteger.valueOf(58);
        int zeros = 0;
        while (zeros < value.length() && value.charAt(zeros) == '1')
        {
            zeros++;
        }
        for (int i = 0; i < value.length(); i++)
        {
            int digit = ALPHABET.indexOf(value.charAt(i));
            if (digit < 0)
            {
                throw new IllegalArgumentException("Invalid base58 character in Solana address");
            }
            number = number.multiply(base).add(BigInteger.valueOf(digit));
        }
        byte[] magnitude = number.signum() == 0 ? new byte[0] : number.toByteArray();
        int skip = magnitude.length > 0 && magnitude[0] == 0 ? 1 : 0;
        int length = zeros + magnitude.length - skip;
        if (length != 32)
        {
            throw new IllegalArgumentException("Solana address must be 32 bytes");
        }
        byte[] out = new byte[32];
        System.arraycopy(magnitude, skip, out, zeros, magnitude.length - skip);
        return out;
    }

    public static String encode(byte[] bytes)
    {
        BigInteger number = new BigInteger(1, bytes);
        BigInteger base = BigInteger.valueOf(58);
        StringBuilder sb = new StringBuilder();
        while (number.signum() > 0)
        {
            BigInteger[] qr = number.divideAndRemainder(base);
            sb.append(ALPHABET.charAt(qr[1].intValue()));
            number = qr[0];
        }
        for (int i = 0; i < bytes.length && bytes[i] == 0; i++)
        {
            sb.append('1');
        }
        return sb.reverse().toString();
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
}
