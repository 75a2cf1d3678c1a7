/*
 * Read-only view of a descriptor: its root node, keys, kind, parameters and multipath flag.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface DescriptorSource extends DescriptorBase {
    DescriptorNode getRoot();

    Collection getKeys();

    boolean isMultipath();

    DescriptorKind getKind();

    List getParameters();
}
