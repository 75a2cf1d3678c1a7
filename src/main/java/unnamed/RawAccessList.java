/*
 * List that adds raw indexed access, a visitor hook and an unmodifiable view.
 */
package unnamed;

import java.util.List;

public interface RawAccessList extends List {

    void accept(ByteSequence visitor);

    List getUnderlyingElements();

    RawAccessList getUnmodifiableView();

    Object getRaw(int index);
}
