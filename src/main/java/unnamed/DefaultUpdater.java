package unnamed;

import java.security.MessageDigest;

/**
 * The updater of options made without one: such an option doesn't take part in cache keys, so
 * nothing is added to the digest.
 */
public final class DefaultUpdater implements Updater {
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }
}
