package unnamed;

import java.util.List;

/**
 * Builds the substitution that replaces a type constructor's parameters with given arguments.
 */
public interface TypeConstructorProvider {
    TypeMapping createSubstitutedType(DescriptorSource typeConstructor, List arguments);
}
