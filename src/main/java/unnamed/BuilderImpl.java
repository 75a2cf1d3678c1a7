package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of ParsedMessage (kind 0). Bit 1 of bitField0 means items is this builder's own
 * mutable copy; without it the list may be shared with a built message and is copied before the
 * first append.
 */
public final class BuilderImpl extends BaseMessageBuilder {
    public final int kind;
    public int bitField0;
    public List items = Collections.EMPTY_LIST;

    public BuilderImpl(int kind) {
        this.kind = kind;
    }

    /** Appends other's items after the ones here; unknown fields are appended too. */
    public BuilderImpl mergeFrom(ParsedMessage other) {
        if (other == ParsedMessage.DEFAULT_INSTANCE) {
            return this;
        }
        if (!other.items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items = other.items;
                this.bitField0 &= ~1;
            } else {
                if ((this.bitField0 & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField0 |= 1;
                }
                this.items.addAll(other.items);
            }
        }
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
        return this;
    }

    /** The message as built so far; the item list is frozen and shared with it. */
    public ParsedMessage buildPartial() {
        ParsedMessage result = new ParsedMessage(this);
        if ((this.bitField0 & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0 &= ~1;
        }
        result.items = this.items;
        return result;
    }

    public ParsedMessage build() {
        ParsedMessage result = buildPartial();
        if (!result.isInitialized()) {
            throw new IncompleteMessageException();
        }
        return result;
    }

    @Override
    public BuilderImpl clone() {
        return new BuilderImpl(this.kind).mergeFrom(buildPartial());
    }
}
