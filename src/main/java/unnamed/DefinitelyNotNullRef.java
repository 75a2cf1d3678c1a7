package unnamed;

/**
 * A type parameter type made definitely not null (T & Any).
 */
public interface DefinitelyNotNullRef extends SimpleTypeRef {
}
