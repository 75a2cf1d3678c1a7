/*
 * Wraps a reflected Java type variable as a ModelElement, taking equality, hashing and text from
 * the wrapped variable, so two wrappers of one variable are interchangeable as map keys.
 */
package unnamed;

import java.lang.reflect.TypeVariable;

/**
 * A type parameter of a Java class or member read by reflection.
 */
public final class ReflectTypeVariable implements ModelElement {
    public final TypeVariable<?> typeVariable;

    public ReflectTypeVariable(TypeVariable<?> typeVariable) {
        Intrinsics.checkNotNullParameter(typeVariable, "typeVariable");
        this.typeVariable = typeVariable;
    }

    @Override
    public boolean equals(Object other) {
        // Only another wrapper can be equal; a bare TypeVariable never is, even when it is the
        // wrapped one.
        return other instanceof ReflectTypeVariable && this.typeVariable.equals(((ReflectTypeVariable) other).typeVariable);
    }

    @Override
    public int hashCode() {
        return this.typeVariable.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + this.typeVariable;
    }
}
