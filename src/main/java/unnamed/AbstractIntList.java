package unnamed;

import java.util.RandomAccess;

public abstract class AbstractIntList extends BaseProtoList implements RandomAccess, ProtoList {

    public abstract void addInt(int i);

    public abstract void removeAt(int i);
}
