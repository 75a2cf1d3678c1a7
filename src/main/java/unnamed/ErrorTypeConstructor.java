/*
 * Fills the error kind's format string with its parameters once, at construction, into a bracketed
 * debug text that toString returns and the built-ins failure quotes; the root is the shared error
 * type and every other query answers empty or false.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The type constructor of an error type: the error class, with no parameters and no supertypes.
 */
public final class ErrorTypeConstructor implements DescriptorSource {
    public final ErrorTypeKind kind;
    public final String[] formatParams;
    public final String debugText;

    public ErrorTypeConstructor(ErrorTypeKind kind, String[] formatParams) {
        this.kind = kind;
        this.formatParams = formatParams;
        // The cast spreads the array as the format arguments: ERROR_CONSTANT_VALUE with {"x"}
        // gives "[Error type: Error constant value x]".
        this.debugText = "[Error type: " + String.format(kind.debugMessage, (Object[]) formatParams) + "]";
    }

    @Override
    public DescriptorNode getRoot() {
        return ErrorTypes.ERROR_TYPE;
    }

    @Override
    public Collection getKeys() {
        return Collections.emptyList();
    }

    @Override
    public boolean isMultipath() {
        return false;
    }

    /**
     * The error module carries no built-in types.
     */
    @Override
    public DescriptorKind getKind() {
        throw new UnsupportedOperationException("No built-ins for " + this.debugText);
    }

    @Override
    public List getParameters() {
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return this.debugText;
    }
}
