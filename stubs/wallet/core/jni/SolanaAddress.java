// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.jni;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.bouncycastle.math.ec.rfc8032.Ed25519;

/**
 * A Solana account address, and the associated token accounts it owns for a mint.
 */
public class SolanaAddress {
    static final String TOKEN_PROGRAM = "TokenkegQfeZyiNwAJbNbGKPFXCWuBvf9Ss623VQ5DA";
    static final String TOKEN_2022_PROGRAM = "TokenzQdBNbLqP5VEhdkAS6EPFLC1PHnBqCXEpPxuEb";
    static final String ASSOCIATED_TOKEN_PROGRAM = "ATokenGPvbdGVxr1b2hvZbsiqW5xWH25efTNsLJA8knL";

    private final byte[] key;

    public SolanaAddress(String address) {
        byte[] decoded = Base58.decodeNoCheck(address);
        if (decoded == null || decoded.length != 32) {
            throw new IllegalArgumentException("Invalid Solana address");
        }
        this.key = decoded;
    }

    public String description() {
        return Base58.encodeNoCheck(key);
    }

    @Override
    public String toString() {
        return description();
    }

    public String defaultTokenAddress(String tokenMintAddress) {
        return tokenAddress(tokenMintAddress, TOKEN_PROGRAM);
    }

    public String token2022Address(String tokenMintAddress) {
        return tokenAddress(tokenMintAddress, TOKEN_2022_PROGRAM);
    }

    /** The associated token account, or null when the mint is not a valid address. */
    private String tokenAddress(String mint, String program) {
        byte[] mintKey = Base58.decodeNoCheck(mint);
        if (mintKey == null || mintKey.length != 32) {
            return null;
        }
        byte[] found = findProgramAddress(new byte[][] {key, Base58.decodeNoCheck(program), mintKey},
                Base58.decodeNoCheck(ASSOCIATED_TOKEN_PROGRAM));
        return found == null ? null : Base58.encodeNoCheck(found);
    }

    /**
     * The first hash, trying bump seeds from 255 down, of seeds, bump, program and
     * "ProgramDerivedAddress" that is not an ed25519 point, so no private key can sign for it.
     */
    public static byte[] findProgramAddress(byte[][] seeds, byte[] programId) {
        try {
            for (int bump = 255; bump >= 0; bump--) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                for (byte[] seed : seeds) {
                    buf.write(seed);
                }
                buf.write(bump);
                buf.write(programId);
                buf.write("ProgramDerivedAddress".getBytes(StandardCharsets.US_ASCII));
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(buf.toByteArray());
                if (!Ed25519.validatePublicKeyPartial(hash, 0)) {
                    return hash;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** JVM addresses hold no native memory; the garbage collector frees them. */
    public static void nativeDelete(long handle) {
    }
}
