/*
 * Hands out shared default streams, built once in the static block with a length or index of -1,
 * and makes a new PayloadStream for any non-empty ElementList.
 */
package unnamed;

public abstract class StreamFactory {

    public static final PayloadStream DEFAULT_STREAM;

    public static final BoundedStream DEFAULT_BOUNDED;

    /** The one empty definite-length set, shared by every reader that meets one. */
    public static final ElementCollection EMPTY_TARGET = new ElementCollection(new ElementList(0));

    static {
        PayloadStream stream = new PayloadStream();
        stream.contentsLength = -1;
        DEFAULT_STREAM = stream;
        BoundedStream boundedStream = new BoundedStream();
        boundedStream.index = -1;
        DEFAULT_BOUNDED = boundedStream;
    }

    public static PayloadStream fromSource(ElementList source) {
        // A list of size zero or less gets the shared DEFAULT_STREAM rather than a new object, so
        // every caller holds the same instance.
        if (source.size < 1) {
            return DEFAULT_STREAM;
        }
        PayloadStream stream = new PayloadStream(source, 1);
        // A new stream gets the same -1 contents length as the default one.
        stream.contentsLength = -1;
        return stream;
    }
}
