package unnamed;

import java.io.File;

/**
 * The image disk cache kept in one directory under the app's cache dir.
 */
public final class FileDiskCache implements DiskCacheStore {
    public final File directory;

    public FileDiskCache(File directory) {
        this.directory = directory;
    }
}
