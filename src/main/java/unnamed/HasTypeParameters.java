/*
 * A model element that exposes its type parameters as an untyped ArrayList.
 */
package unnamed;

import java.util.ArrayList;

public interface HasTypeParameters extends ModelElement {
    public ArrayList getTypeParameters();
}
