package unnamed;

import java.util.List;

/**
 * Loads what is stored for one parameter of a callable: the container it is declared in, the
 * callable's message, the kind of callable, the parameter's index and the parameter's message.
 */
public interface Repository {
    List<?> load(PrimitiveKeyManager container, CallableMessage callable, int kind, int index, MessageEnvelope parameter);
}
