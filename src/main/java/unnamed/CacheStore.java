package unnamed;

import java.io.File;

/**
 * A disk cache of files by key.
 */
public interface CacheStore {
    /** The file stored under key, or null when there is none (or it could not be read). */
    File get(DigestKey key);

    /** Writes record under key; a record that fails to write leaves no entry. */
    void put(DigestKey key, TypedRecord record);
}
