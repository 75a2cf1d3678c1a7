package unnamed;

/**
 * Why a type could not be resolved. debugMessage is a format string filled with the error's
 * parameters and shown wherever the broken type is printed.
 */
public enum ErrorTypeKind {
    CYCLIC_SUPERTYPES("Cyclic supertypes"),
    ERROR_PROPERTY_TYPE("Error property type"),
    ERROR_CONSTANT_VALUE("Error constant value %s");

    public final String debugMessage;

    ErrorTypeKind(String debugMessage) {
        this.debugMessage = debugMessage;
    }
}
