package unnamed;

import com.fasterxml.jackson.core.io.IOContext;

/**
 * Base of the parsers that read text: keeps the parser feature bits and the context of the
 * input (its buffers and where it comes from).
 */
public abstract class JsonParserBaseCore extends JsonParser {
    /** Bits of ParserFeature masks that are turned on. */
    public int features;
    public final IOContext ioContext;

    public JsonParserBaseCore(int features, IOContext ctxt) {
        this.features = features;
        this.ioContext = ctxt;
    }

    /** The codec used to read values, or null when none is set. */
    public abstract ParserCodec getCodec();

    /** The revision of the text format the parser reads. */
    public abstract int getFormatVersion();

    /** The capabilities of the format the parser reads. */
    public abstract Schema getDefaultSchema();

    @Override
    public ParserCodec M() {
        return getCodec();
    }

    @Override
    public Schema g0() {
        return getDefaultSchema();
    }

    @Override
    public int a0() {
        return features;
    }

    @Override
    public Object X() {
        return ioContext == null ? null : ioContext.contentReference().getRawContent();
    }
}
