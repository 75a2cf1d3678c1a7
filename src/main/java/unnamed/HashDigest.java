package unnamed;

/**
 * A message digest: input is fed byte by byte or as a range, and the finished hash is written
 * into a caller's array at an offset.
 */
public interface HashDigest {
    /** Size of the finished hash in bytes. */
    int e();

    void b(byte in);

    void h(int inOff, int len, byte[] in);

    /** Writes the hash at outOff, resets the digest and returns the number of bytes written. */
    int f(int outOff, byte[] out);
}
