package unnamed;

/**
 * Told how an image load for a view ended: with an error, or with the loaded drawable. The model
 * is what was loaded (usually the url).
 */
public interface ImageCallback {
    void onLoadFinished(ErrorInfo error, Object model);

    void onDrawableReady(Object resource, Object model);
}
