package unnamed;

/**
 * A blueprint whose users each take their own copy, for objects that keep state while in use
 * (an indenting printer keeps its nesting level).
 */
public interface Instantiable<T> {
    T createInstance();
}
