package unnamed;

/**
 * The request-body sink of an HTTP/1 exchange and the stage the exchange is in; 3 means the body
 * has been written in full.
 */
public final class SinkHolder {
    public final SinkDelegate sink;
    public int state;

    public SinkHolder(SinkDelegate sink) {
        this.sink = sink;
    }
}
