package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The constructor of a type captured from a projection (the T in List<out T> seen as one fixed,
 * unnamed type). Its only supertype is the projected type for an out projection, Any? otherwise.
 */
public final class CapturedTypeConstructorRef implements DescriptorSource {
    public final ProjectionEntry projection;
    /**
     * The constructor TypeExpander builds from this one; made once and kept.
     */
    public NewCapturedTypeConstructorRef newTypeConstructor;

    public CapturedTypeConstructorRef(ProjectionEntry projection) {
        Intrinsics.checkNotNullParameter(projection, "projection");
        this.projection = projection;
    }

    /**
     * A captured type has no declaration.
     */
    @Override
    public DescriptorNode getRoot() {
        return null;
    }

    @Override
    public Collection getKeys() {
        AnnotatedType supertype = this.projection.getProjectionKind() == 3
                ? this.projection.getType()
                : TypeUtilsRef.makeNullable(getKind().anyType());
        return Collections.singletonList(supertype);
    }

    @Override
    public boolean isMultipath() {
        return false;
    }

    @Override
    public DescriptorKind getKind() {
        return this.projection.getType().getTypeConstructor().getKind();
    }

    @Override
    public List getParameters() {
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return "CapturedTypeConstructor(" + this.projection + ")";
    }
}
