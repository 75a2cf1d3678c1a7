/*
 * Defines immutable parameter sets, each with an id, keySize, blockSize, mask, shift and an ASN.1
 * object identifier from DigestIds, and registers sixteen of them in a shared static map when the
 * class loads. The presets form two groups of eight that repeat the same numbers. Ids 1 to 8 use
 * DigestIds.defaultDigest and ids 9 to 16 use DigestIds.alternateDigest. Each preset is stored
 * under a key equal to its own id field, so callers can look one up by id.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class Algorithm {
    /**
     * Filled once in the static block, so all sixteen presets are present before any code outside
     * this class can read it.
     */
    public static final IntegerMap presets;
    public final int blockSize;
    public final int id;
    public final int keySize;
    public final int mask;
    public final ASN1ObjectIdentifier table;
    public final int shift;

    static {
        presets = new IntegerMap();
        // Within each group, keySize is 32 for the first four and 24 for the next four, and
        // blockSize runs 1, 2, 4, 8 in each run of four; for example, id 6 is keySize 24,
        // blockSize 2, mask 101, shift 6.
        final Algorithm algorithm = new Algorithm(1, 32, 1, 265, 7, DigestIds.defaultDigest);
        final Algorithm algorithm2 = new Algorithm(2, 32, 2, 133, 6, DigestIds.defaultDigest);
        final Algorithm algorithm3 = new Algorithm(3, 32, 4, 67, 4, DigestIds.defaultDigest);
        final Algorithm algorithm4 = new Algorithm(4, 32, 8, 34, 0, DigestIds.defaultDigest);
        final Algorithm algorithm5 = new Algorithm(5, 24, 1, 200, 8, DigestIds.defaultDigest);
        final Algorithm algorithm6 = new Algorithm(6, 24, 2, 101, 6, DigestIds.defaultDigest);
        final Algorithm algorithm7 = new Algorithm(7, 24, 4, 51, 4, DigestIds.defaultDigest);
        final Algorithm algorithm8 = new Algorithm(8, 24, 8, 26, 0, DigestIds.defaultDigest);
        final Algorithm algorithm9 = new Algorithm(9, 32, 1, 265, 7, DigestIds.alternateDigest);
        final Algorithm algorithm10 = new Algorithm(10, 32, 2, 133, 6, DigestIds.alternateDigest);
        final Algorithm algorithm11 = new Algorithm(11, 32, 4, 67, 4, DigestIds.alternateDigest);
        final Algorithm algorithm12 = new Algorithm(12, 32, 8, 34, 0, DigestIds.alternateDigest);
        final Algorithm algorithm13 = new Algorithm(13, 24, 1, 200, 8, DigestIds.alternateDigest);
        final Algorithm algorithm14 = new Algorithm(14, 24, 2, 101, 6, DigestIds.alternateDigest);
        final Algorithm algorithm15 = new Algorithm(15, 24, 4, 51, 4, DigestIds.alternateDigest);
        final Algorithm algorithm16 = new Algorithm(16, 24, 8, 26, 0, DigestIds.alternateDigest);
        // Each key equals the first constructor argument of the preset stored under it, so the map
        // key and the id field of every entry agree.
        Algorithm.presets.put(1, algorithm);
        Algorithm.presets.put(2, algorithm2);
        Algorithm.presets.put(3, algorithm3);
        Algorithm.presets.put(4, algorithm4);
        Algorithm.presets.put(5, algorithm5);
        Algorithm.presets.put(6, algorithm6);
        Algorithm.presets.put(7, algorithm7);
        Algorithm.presets.put(8, algorithm8);
        Algorithm.presets.put(9, algorithm9);
        Algorithm.presets.put(10, algorithm10);
        Algorithm.presets.put(11, algorithm11);
        Algorithm.presets.put(12, algorithm12);
        Algorithm.presets.put(13, algorithm13);
        Algorithm.presets.put(14, algorithm14);
        Algorithm.presets.put(15, algorithm15);
        Algorithm.presets.put(16, algorithm16);
    }

    /**
     * Stores the arguments as given with no range checks, so an Algorithm built here with another
     * id is not added to presets.
     */
    public Algorithm(final int id, final int keySize, final int blockSize, final int mask, final int shift, final ASN1ObjectIdentifier table) {
        this.id = id;
        this.keySize = keySize;
        this.blockSize = blockSize;
        this.mask = mask;
        this.shift = shift;
        this.table = table;
    }
}
