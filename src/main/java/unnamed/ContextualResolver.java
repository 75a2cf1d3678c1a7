package unnamed;

/**
 * A serializer that adapts itself to the property it writes (its format, its annotations) once
 * the property is known.
 */
public interface ContextualResolver {
    ValueSerializer createContextual(SerializerProvider provider, TypedProvider property);
}
