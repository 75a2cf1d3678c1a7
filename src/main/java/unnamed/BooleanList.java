/*
 * Abstract random-access protobuf list whose subclasses add a primitive boolean append.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class BooleanList extends AbstractProtobufList implements RandomAccess, ListInterface {
    public abstract void addBoolean(boolean boolVal);
}
