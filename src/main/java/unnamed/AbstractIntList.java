package unnamed;

import java.util.RandomAccess;

public abstract class AbstractIntList extends AbstractListBase2 implements RandomAccess, ListInterface {

    public abstract void addInt(int i);

    public abstract void removeAt(int i);
}
