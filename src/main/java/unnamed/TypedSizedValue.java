package unnamed;

/**
 * mode records what source holds: 0 means a SizedValue, 1 means an HttpBody. contentLength() and
 * writeTo() cast by mode, so mode must match the constructor that stored source.
 */
public final class TypedSizedValue extends HttpBody {
    public final int mode;
    public final MediaType type;
    public final Object source;

    public TypedSizedValue(MediaType type, SizedValue sizedValue) {
        super();
        this.mode = 0;
        this.type = type;
        this.source = sizedValue;
    }

    @Override // unnamed.HttpBody
    public final long contentLength() {
        // Mode 0 asks the SizedValue directly, and mode 1 asks the wrapped source.
        switch (this.mode) {
            case 0:
                return ((SizedValue) this.source).size();
            default:
                return ((HttpBody) this.source).contentLength();
        }
    }

    @Override // unnamed.HttpBody
    public final MediaType contentType() {
        // Both modes return the type given to the constructor.
        switch (this.mode) {
            case 0:
                return this.type;
            default:
                return this.type;
        }
    }

    @Override // unnamed.HttpBody
    public final void writeTo(SinkDelegate sink) {
        switch (this.mode) {
            case 0:
                sink.write((SizedValue) this.source);
                return;
            default:
                ((HttpBody) this.source).writeTo(sink);
                return;
        }
    }

    public TypedSizedValue(HttpBody valueSource, MediaType type) {
        super();
        this.mode = 1;
        this.source = valueSource;
        this.type = type;
    }
}
