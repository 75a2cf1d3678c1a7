package unnamed;

/**
 * The kind field picks the role of an instance, and value holds that role's object (for the image
 * cache, the EmojiInitializer whose context gives the cache directory). settings holds the
 * EncoderSettings when the instance serves as a transport's data encoder.
 */
public final class TaggedDelegate {
    public final int kind;
    public final Object value;
    public Object settings;

    public TaggedDelegate(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
