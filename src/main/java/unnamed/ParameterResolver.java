package unnamed;

/**
 * Finds the declaration of a Java type parameter that is visible where a type is resolved (the
 * class's own, or those of the classes and members around it).
 */
public interface ParameterResolver {
    /** The declared parameter, or null when none of that kind is in scope. */
    TypeParam resolveTypeParameter(ReflectTypeVariable typeParameter);
}
