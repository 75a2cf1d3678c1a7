package unnamed;

import kotlin.reflect.KClass;

/**
 * Turns Java classes into the Kotlin class handles that the module registry keys its
 * definitions by.
 */
public class ReflectionFactory {
    /** The same handle for the same class, as the registry's lookups need. */
    public KClass getKotlinClass(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}
