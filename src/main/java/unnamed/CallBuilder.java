/*
 * Declares a contract for building a call from types, an argument list and a call kind.
 */
package unnamed;

import java.util.ArrayList;

public interface CallBuilder extends DeclarationDescriptor {
    CallBuilder buildCall(AnnotatedType firstType, ArrayList arguments,
            AnnotatedType secondType, CallKind callKind);
}
