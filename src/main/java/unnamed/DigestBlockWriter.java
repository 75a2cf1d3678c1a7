package unnamed;

/**
 * Writes digest blocks into a byte array. Each block is the digest of
 * {@code prefix | epoch(4B) | counter(2B) | 0xFF | suffix}, written at the
 * given offset of the target array.
 */
public final class DigestBlockWriter {

    public final int       mode;
    public final HashDigest       digest;
    public final byte[]    prefix;
    public final byte[]    suffix;

    /**
     * Current epoch counter (32-bit, mutable).
     */
    public int epoch;

    /**
     * Current counter (only its low 16 bits are hashed).
     */
    public int counter;

    /**
     * @param prefix  bytes hashed before the epoch/counter frame
     * @param suffix  bytes hashed after 0xFF
     * @param digest  digest that produces each block
     * @param mode    variant selector; every variant writes blocks the same way
     */
    public DigestBlockWriter(
            byte[] prefix,
            byte[] suffix,
            HashDigest    digest,
            int    mode
    ) {
        this.mode   = mode;
        this.prefix = prefix;
        this.suffix = suffix;
        this.digest = digest;
    }

    /**
     * Writes one digest block into {@code target} starting at {@code offset}.
     *
     * @param offset  write position into {@code target}
     * @param target  output buffer — must have at least the digest size in
     *                bytes available from {@code offset}
     * @param flag    if {@code true}, increments {@link #counter} after writing
     * @throws IllegalArgumentException if {@code target} does not have enough
     *                                  bytes available from {@code offset}
     */
    public final void writeBlock(int offset, byte[] target, boolean flag) {
        // Case 0 falls through to default, so every mode writes blocks the same way and mode never
        // changes the output.
        switch (mode) {
            case 0 :

            default:
                // Checked before anything is fed to the digest, so a short target throws without
                // adding input to it.
                if((target.length - offset) < digest.e()) {
                    throw new IllegalArgumentException("target length is less than digest size.");
                }

                    digest.h(0, prefix.length, prefix);
                    // Epoch goes in big-endian. For example, epoch 0x01020304 feeds the bytes 01
                    // 02 03 04.
                    digest.b((byte) (this.epoch >>> 24));
                    digest.b((byte) (this.epoch >>> 16));
                    digest.b((byte) (this.epoch >>> 8));
                    digest.b((byte)  this.epoch);
                    // Only the low 16 bits of counter are fed, so counters 0x10005 and 0x00005
                    // hash the same.
                    digest.b((byte) (this.counter >>> 8));
                    digest.b((byte)  this.counter);
                    digest.b((byte) 0xFF);
                    digest.h(0, suffix.length, suffix);
                    digest.f(offset, target);

                    // The block just written used the counter value from before this increment.
                    if (flag) this.counter++;
                break;
        }
    }
}
