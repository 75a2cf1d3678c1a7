/*
 * Receives percentage progress updates and a separate completion notice.
 */
package unnamed;

public interface ProgressCallback {
    public void onProgress(int percentage);
    public void onComplete();
}
