package unnamed;

/**
 * The context one class read from Kotlin metadata is built in.
 */
public final class DeserializationContext {
    public final DeserializationComponents a;

    public DeserializationContext(DeserializationComponents components) {
        this.a = components;
    }
}
