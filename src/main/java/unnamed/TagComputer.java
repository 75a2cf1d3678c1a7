package unnamed;

import java.security.InvalidAlgorithmParameterException;

/**
 * Computes a MAC tag of the given size, in bytes, over a message.
 */
public interface TagComputer {
    byte[] computeTag(int tagSize, byte[] message) throws InvalidAlgorithmParameterException;
}
