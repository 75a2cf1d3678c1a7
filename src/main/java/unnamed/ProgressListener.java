package unnamed;

/**
 * Hears how far a long job has come, in percent, with the seconds it expects still to need.
 */
public interface ProgressListener {
    void onProgress(int progress, float etaSeconds);
}
