/*
 * Collects the five submessage fields of a CompositeProtoMessage and builds the message from them.
 * Each field has a presence bit in bitField0, and that bit decides whether incoming data is merged
 * into the stored value or simply stored. clone rebuilds through build and an empty builder.
 */
package unnamed;

/**
 * Builder of CompositeProtoMessage. bitField0 uses the message's presence bits: 1 header, 2 name,
 * 4 value, 8 options, 16 extra.
 */
public final class CompositeProtoMessageBuilder extends BaseMessageBuilder {
    public int bitField0;
    public HeaderMessage header = HeaderMessage.DEFAULT_INSTANCE;
    public NestedMessage name = NestedMessage.DEFAULT_INSTANCE;
    public NestedMessage value = NestedMessage.DEFAULT_INSTANCE;
    public NestedMessage options = NestedMessage.DEFAULT_INSTANCE;
    public NestedMessage extra = NestedMessage.DEFAULT_INSTANCE;

    public static CompositeProtoMessageBuilder create() {
        return new CompositeProtoMessageBuilder();
    }

    /**
     * Fields present in other are merged into the ones here: a submessage already set is merged
     * with the incoming one, an unset one takes it as is. Unknown fields are appended.
     */
    public CompositeProtoMessageBuilder mergeFrom(CompositeProtoMessage other) {
        // The default instance has no field set, so merging it would change nothing.
        if (other == CompositeProtoMessage.DEFAULT_INSTANCE) {
            return this;
        }
        if ((other.bitField0 & 1) == 1) {
            // The header goes through its own builder calls rather than merge, but follows the
            // same rule: it is merged when already present and taken as is otherwise.
            this.header = (this.bitField0 & 1) == 1
                    ? new SubmessageBuilder(0).mergeHeader(this.header).mergeHeader(other.header).buildHeader()
                    : other.header;
            this.bitField0 |= 1;
        }
        if ((other.bitField0 & 2) == 2) {
            this.name = merge(2, this.name, other.name);
        }
        if ((other.bitField0 & 4) == 4) {
            this.value = merge(4, this.value, other.value);
        }
        if ((other.bitField0 & 8) == 8) {
            this.options = merge(8, this.options, other.options);
        }
        if ((other.bitField0 & 16) == 16) {
            this.extra = merge(16, this.extra, other.extra);
        }
        // The unknown fields are concatenated, so merging the same message twice keeps two copies
        // of them.
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
        return this;
    }

    /**
     * The bit is read before it is set. For example, with name (bit 2) unset, the first merge
     * stores the incoming message, and a second merge combines it with that stored one.
     */
    private NestedMessage merge(int bit, NestedMessage current, NestedMessage incoming) {
        boolean present = (this.bitField0 & bit) == bit;
        this.bitField0 |= bit;
        return present ? NestedMessage.newBuilder(current).mergeNested(incoming).buildNested() : incoming;
    }

    public CompositeProtoMessage build() {
        CompositeProtoMessage result = new CompositeProtoMessage(this);
        result.header = this.header;
        result.name = this.name;
        result.value = this.value;
        result.options = this.options;
        result.extra = this.extra;
        result.bitField0 = this.bitField0;
        return result;
    }

    @Override
    public CompositeProtoMessageBuilder clone() {
        return create().mergeFrom(build());
    }
}
