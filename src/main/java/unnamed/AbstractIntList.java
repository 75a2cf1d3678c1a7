/*
 * Abstract random-access list base whose subclasses implement adding ints and removal.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractIntList extends AbstractProtobufList implements RandomAccess, ListInterface {

    public abstract void addInt(int i);

    public abstract void removeAt(int i);
}
