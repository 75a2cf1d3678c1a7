package unnamed;

/**
 * A metadata message as its readers and writers see it: whether its required fields are set,
 * its size on the wire and how it writes itself.
 */
public interface ProtoMessageView {
    boolean isInitialized();

    int getSerializedSize();

    void writeTo(UncheckedCodedOutput output);
}
