/*
 * Contract for a source that resolves entries by class name, answers queries, lists its contents
 * and can recognize another source as the same one.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.Collection;
import java.util.List;

public interface TransactionSource extends ClassifierDescriptor {
    Collection collectItems(ClassName className, Function1 callback2);

    Object fetchFor(SourceQuery query);

    boolean isSameSource(TransactionSource other);

    DescriptorKind openSession();

    SourceEntry resolveEntry(ClassName name);

    List listAll();
}
