package unnamed;

import java.util.List;

/**
 * A List whose elements can also be read as ByteSequence values.
 */
public interface ByteStringList extends List {
    void addFrom(ByteSource source);

    ByteSequence getByteString(int index);

    List getUnderlyingElements();

    ByteStringList getUnmodifiableView();
}
