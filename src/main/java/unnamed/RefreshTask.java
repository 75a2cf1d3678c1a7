package unnamed;

/**
 * A view refresh that listeners can run again whenever an input it depends on changes.
 */
public interface RefreshTask extends Runnable {
}
