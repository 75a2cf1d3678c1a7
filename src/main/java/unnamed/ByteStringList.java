package unnamed;

import java.util.List;

/**
 * A List whose elements can also be read as ByteChunk values.
 */
public interface ByteStringList extends List {
    void addFrom(ByteSource source);

    ByteChunk getByteString(int index);

    List getUnderlyingElements();

    ReadOnlyList getUnmodifiableView();
}
