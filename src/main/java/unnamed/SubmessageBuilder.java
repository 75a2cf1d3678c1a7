/*
 * Collects the unknown-field bytes of merged header or nested messages and builds either message
 * type from them. kind is stored and copied but neither build method reads it.
 */
package unnamed;

/**
 * Builder of CompositeProtoMessage's submessages: kind 0 builds a HeaderMessage, kind 1 a
 * NestedMessage. Merged messages' fields are appended in merge order.
 */
public final class SubmessageBuilder extends BaseMessageBuilder {
    public final int kind;

    public SubmessageBuilder(int kind) {
        this.kind = kind;
    }

    public SubmessageBuilder mergeHeader(HeaderMessage other) {
        // Each merge assigns a new concatenated sequence, keeping earlier merges first.
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
        return this;
    }

    public SubmessageBuilder mergeNested(NestedMessage other) {
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
        return this;
    }

    public HeaderMessage buildHeader() {
        return new HeaderMessage(this.unknownFields);
    }

    public NestedMessage buildNested() {
        return new NestedMessage(this.unknownFields);
    }

    @Override
    public SubmessageBuilder clone() {
        SubmessageBuilder copy = new SubmessageBuilder(this.kind);
        // The copy starts with the same sequence; later merges on either builder assign a new
        // value to that builder's own field.
        copy.unknownFields = this.unknownFields;
        return copy;
    }
}
