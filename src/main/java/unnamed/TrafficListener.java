/*
 * Declares lifecycle callbacks that each receive the JsonGenerator involved, with progress and
 * retry also receiving an int. It also holds a shared serialized constant containing a single
 * space.
 */
package unnamed;

public interface TrafficListener {
    Utf8SerializedString SPACE_JOINER = new Utf8SerializedString(" ");

    void onOpen(JsonGenerator generator);

    void onClose(JsonGenerator generator);

    void onStart(JsonGenerator generator);

    void onStop(JsonGenerator generator);

    void onPause(JsonGenerator generator);

    void onResume(JsonGenerator generator);

    void onFinish(JsonGenerator generator);

    void onFailure(JsonGenerator generator);

    void onProgress(JsonGenerator generator, int i);

    void onRetry(JsonGenerator generator, int i);
}
