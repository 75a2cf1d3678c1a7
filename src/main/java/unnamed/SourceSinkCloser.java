package unnamed;

import java.io.Closeable;

/** Holds a source and a sink; closing it completes the underlying exchange. */
public final class SourceSinkCloser implements Closeable {

  public final StreamExchange connection;
  public final SourceDelegate source;
  public final SinkDelegate sink;

  /**
   * Note the parameter order: source, sink, then connection.
   */
  public SourceSinkCloser(SourceDelegate source, SinkDelegate sink, StreamExchange connection) {
    this.connection = connection;
    this.source = source;
    this.sink = sink;
  }

  @Override
  public final void close() {
    // Closing only completes the connection; the source and sink are not closed here, and each
    // call forwards again.
    connection.complete(true, true, null);
  }
}
