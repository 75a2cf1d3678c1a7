package unnamed;

/**
 * A source that reads ahead into a buffer of its own.
 */
public interface SourceDelegate extends ByteSource {
    SegmentedBuffer getBuffer();
}
