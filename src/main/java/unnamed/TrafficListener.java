package unnamed;

public interface TrafficListener {
    /**
     * An interface constant shared by every implementer: a serialized single space.
     */
    Utf8SerializedString SPACE_JOINER = new Utf8SerializedString(" ");

    void onOpen(Session session);

    void onClose(Session session);

    void onStart(Session session);

    void onStop(Session session);

    void onPause(Session session);

    void onResume(Session session);

    void onFinish(Session session);

    /**
     * Unlike the other callbacks, failure receives a JsonGenerator rather than a Session.
     */
    void onFailure(JsonGenerator generator);

    void onProgress(Session session, int i);

    void onRetry(Session session, int i);
}
