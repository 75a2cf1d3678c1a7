package unnamed;

import java.util.Collection;
import java.util.List;

public interface TransactionSource extends ClassifierDescriptor {
    Collection collectItems(ClassName className, Callback2 callback2);

    Object fetchFor(SourceQuery query);

    boolean isSameSource(TransactionSource other);

    DescriptorKind openSession();

    SourceEntry resolveEntry(ClassName name);

    List listAll();
}
