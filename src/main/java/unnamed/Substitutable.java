package unnamed;

/**
 * A part of a declaration written in terms of types that a resolver gives meaning to (an upper
 * bound, a supertype), resolved against one.
 */
public interface Substitutable {
    Object resolveWith(TypeMapperHost resolver);
}
