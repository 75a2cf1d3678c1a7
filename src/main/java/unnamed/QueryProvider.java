/*
 * Declares building a ClassifierDeclaration request and collecting matches in a scope through a
 * callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.Collection;

public interface QueryProvider {
    ClassifierDeclaration buildRequest(UnderlyingName underlyingName, QueryOptions queryOptions);

    Collection findMatches(QueryScope queryScope, Function1 callback2);
}
