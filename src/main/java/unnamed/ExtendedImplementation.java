package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * The reflection factory ProviderHolder prefers. Class and property references it makes are the
 * standard library's own, which answer names, signatures and getters without full reflection on
 * the class path.
 */
public class ExtendedImplementation extends ReflectionFactory {
}
