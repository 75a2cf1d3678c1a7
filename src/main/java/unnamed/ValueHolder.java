/*
 * Joins four node interfaces and adds a check for whether a value is present, plus a parameter
 * list.
 */
package unnamed;

import java.util.List;

public interface ValueHolder extends DescriptorNode, VisibilityOwner, MemberNode, SubstitutableNode {
    boolean hasValue();

    List getParameters();
}
