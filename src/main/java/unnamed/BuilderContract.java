package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * What a builder of an extendable message offers: merging a built message or one read from
 * input into it, building, and asking about its extension fields.
 */
public interface BuilderContract {
    /** Merges message, which must be of the builder's type, into the builder. */
    BaseMessageBuilder mergeFromMessage(ProtoMessageView message);

    /** Reads a message of the builder's type and merges it in, even when reading fails part way. */
    BaseMessageBuilder mergeFromInput(StreamReader input, ExtensionRegistryLite extensions) throws MessageParseException;

    /** The built message; one lacking required fields is refused. */
    ProtoMessageView build();

    /** Whether the extension field with this number has been set or merged in. */
    boolean hasExtension(int fieldNumber);
}
