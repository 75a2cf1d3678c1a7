package unnamed;

/**
 * Base of the message builders. The builder edits its own mutable instance; build() hands that
 * instance out, and the next edit first copies it, so a built message never changes.
 */
public abstract class ProtoListBase implements Cloneable {
    public final MessageLite defaultInstance;
    public MessageLite instance;
    /** Set once build() has handed out the current instance. */
    public boolean isBuilt;

    public ProtoListBase(MessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = defaultInstance.newMutableInstance();
    }

    /** Called before each edit, so the edit never reaches a message already built. */
    public final void copyOnWrite() {
        if (this.isBuilt) {
            this.instance = this.instance.copy();
            this.isBuilt = false;
        }
    }

    public final MessageLite buildPartial() {
        this.isBuilt = true;
        return this.instance;
    }

    public final MessageLite build() {
        MessageLite result = buildPartial();
        if (!result.isInitialized()) {
            throw new IllegalStateException("Message was missing required fields.");
        }
        return result;
    }

    /** A new builder of the same type holding a copy of this builder's message. */
    public final ProtoListBase cloneBuilder() {
        ProtoListBase builder = this.defaultInstance.newBuilderForType();
        builder.instance = this.instance.copy();
        return builder;
    }

    public final ProtoListBase copyBuilder() {
        return cloneBuilder();
    }

    @Override
    public abstract Object clone();
}
