package unnamed;

/**
 * A caller that holds its receiver itself, so callers pass only the value arguments.
 */
public interface ArgsCallable extends ReflectionCaller {
}
