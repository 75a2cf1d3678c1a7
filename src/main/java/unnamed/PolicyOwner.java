package unnamed;

import com.fasterxml.jackson.core.io.ContentReference;
import com.fasterxml.jackson.core.io.IOContext;
import com.fasterxml.jackson.core.util.BufferRecycler;
import com.fasterxml.jackson.core.util.BufferRecyclers;

/**
 * Makes the text generators: holds the generator features, the quote character and the text put
 * between root values, and hands out the buffers they write with.
 */
public class PolicyOwner {
    /** Root values are separated by a single space unless told otherwise. */
    public static final Utf8SerializedString DEFAULT_ROOT_VALUE_SEPARATOR = TrafficListener.SPACE_JOINER;

    public final int generatorFeatures;
    public final char quoteChar;
    public final Utf8SerializedString rootValueSeparator;

    public PolicyOwner() {
        this.generatorFeatures = GeneratorFeature.collectDefaults();
        this.quoteChar = '"';
        this.rootValueSeparator = DEFAULT_ROOT_VALUE_SEPARATOR;
    }

    /** The buffer pool of the calling thread, so buffers are reused from one write to the next. */
    public BufferRecycler getBufferPool() {
        return BufferRecyclers.getBufferRecycler();
    }

    /** Describes the target written to, for error messages; the content is text. */
    public ContentReference contentReference(Object target) {
        return ContentReference.construct(true, target);
    }

    /**
     * The context of one generator. managed says whether the generator owns the target (and so
     * may close it).
     */
    public IOContext createContext(ContentReference contentRef, boolean managed) {
        return new IOContext(getBufferPool(), contentRef, managed);
    }
}
