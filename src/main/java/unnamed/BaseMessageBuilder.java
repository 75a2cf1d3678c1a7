package unnamed;

/**
 * Base of the message builders: what every builder keeps besides its own fields is the run of
 * unknown fields merged so far, which the built message carries unchanged.
 */
public abstract class BaseMessageBuilder implements Cloneable {
    public ByteSequence unknownFields = ByteSequence.EMPTY;
}
