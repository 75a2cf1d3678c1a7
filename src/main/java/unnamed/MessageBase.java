package unnamed;

/**
 * A message that can be written as a submessage: its size is known before it is written, so the
 * length prefix can go first.
 */
public interface MessageBase {
    int getSerializedSize();

    void writeTo(CodedOutput output);
}
