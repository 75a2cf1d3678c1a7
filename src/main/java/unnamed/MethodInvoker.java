package unnamed;

/**
 * A caller for a method whose receiver, if any, comes first in the arguments.
 */
public interface MethodInvoker extends ReflectionCaller {
}
