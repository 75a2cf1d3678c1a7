/*
 * JsonSingletonNode subclass whose constructor passes the constant 5 to its parent.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableWrapper extends JsonSingletonNode {
    public SerializableWrapper(Serializable serializable) {
        super(5);
    }
}
