package unnamed;

/**
 * Where decoded images are kept between runs: a directory in the app's cache, or nowhere when no
 * directory could be made.
 */
public interface DiskCacheStore {
}
