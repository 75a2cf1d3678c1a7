package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The type constructor of a type parameter. Its supertypes are the parameter's bounds and it takes
 * no parameters of its own.
 */
public final class TypeParamConstructor implements DescriptorSource {
    public final TypeParam parameter;

    public TypeParamConstructor(TypeParam parameter) {
        this.parameter = parameter;
    }

    @Override
    public DescriptorNode getRoot() {
        return this.parameter;
    }

    @Override
    public Collection getKeys() {
        return this.parameter.getUpperBounds();
    }

    /**
     * A type parameter names exactly one type, unlike an intersection.
     */
    @Override
    public boolean isMultipath() {
        return false;
    }

    /**
     * The built-ins of the module the parameter lives in, taken from its first bound, which always
     * comes from the same module.
     */
    @Override
    public DescriptorKind getKind() {
        List bounds = this.parameter.getUpperBounds();
        if (bounds.isEmpty()) {
            throw new IllegalStateException("Bounds of " + this.parameter + " are not set yet");
        }
        return ((AnnotatedType) bounds.get(0)).getTypeConstructor().getKind();
    }

    @Override
    public List getParameters() {
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return this.parameter.getName().asString();
    }
}
