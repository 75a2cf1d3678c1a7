package unnamed;

import java.util.List;

/**
 * Reads the types of one class's Kotlin metadata in that class's deserialisation context.
 */
public final class TypeDeserializerHost {
    /** The deserialisation context: its components are ScopeComponents, its name table a NameTable. */
    public final StorageWrapper wrapper;

    public TypeDeserializerHost(StorageWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** The annotations written on a type; DispatchLambda's default body reads them. */
    public List typeAnnotations(TypeProto type) {
        return (List) new DispatchLambda(-1, this, type).invoke();
    }
}
