package unnamed;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Xof;

/**
 * A digest whose output is cut (or, for an extendable-output digest, drawn) to a set length, so a
 * parameter set can ask for n-byte hashes from SHA-256 or SHAKE256 alike.
 */
public final class TruncatedDigest implements Digest {
    private final Digest digest;
    private final int length;

    public TruncatedDigest(Digest digest, int length) {
        this.digest = digest;
        this.length = length;
    }

    @Override
    public String getAlgorithmName() {
        return digest.getAlgorithmName() + "/" + (length * 8);
    }

    @Override
    public int getDigestSize() {
        return length;
    }

    @Override
    public void update(byte in) {
        digest.update(in);
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        digest.update(in, inOff, len);
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        if (digest instanceof Xof) {
            // An extendable-output digest produces exactly the length asked for.
            return ((Xof) digest).doFinal(out, outOff, length);
        }
        byte[] full = new byte[digest.getDigestSize()];
        digest.doFinal(full, 0);
        System.arraycopy(full, 0, out, outOff, length);
        return length;
    }

    @Override
    public void reset() {
        digest.reset();
    }
}
