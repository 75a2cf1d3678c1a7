package unnamed;

/**
 * A sink that collects writes in a buffer of its own before passing them on.
 */
public interface SinkDelegate extends Sink {
    SegmentedBuffer getBuffer();

    SinkDelegate write(SizedValue byteString);
}
