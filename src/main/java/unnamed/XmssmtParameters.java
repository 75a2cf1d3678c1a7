package unnamed;

import org.bouncycastle.util.Arrays;

/**
 * XMSS^MT tree parameters: total height, number of layers and the tree digest, with the
 * encoding that identifies the set.
 */
public final class XmssmtParameters {
    public final int height;
    public final int layers;
    public final String treeDigest;
    public final byte[] encoding;

    public XmssmtParameters(int height, int layers, String treeDigest, byte[] encoding) {
        this.height = height;
        this.layers = layers;
        this.treeDigest = treeDigest;
        this.encoding = Arrays.clone(encoding);
    }

    public boolean isEqualTo(XmssmtParameters other) {
        return other != null
                && height == other.height
                && layers == other.layers
                && treeDigest.equals(other.treeDigest)
                && Arrays.areEqual(encoding, other.encoding);
    }
}
