package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The constructor of a captured type as the type checker works with it. Its supertypes are
 * computed once, on first use, by the given supplier; without one it has none. A copy made from
 * an original is equal to it.
 */
public final class NewCapturedTypeConstructorRef implements DescriptorSource {
    public final ProjectionEntry projection;
    public ResultSupplier supertypesComputation;
    public final NewCapturedTypeConstructorRef original;
    private List supertypes;

    /**
     * mask says which trailing arguments were left at their defaults; the one left out is the type
     * parameter, which nothing here reads.
     */
    public NewCapturedTypeConstructorRef(ProjectionEntry projection, ResultSupplier supertypesComputation,
            NewCapturedTypeConstructorRef original, int mask) {
        Intrinsics.checkNotNullParameter(projection, "projection");
        this.projection = projection;
        this.supertypesComputation = supertypesComputation;
        this.original = original;
    }

    /**
     * A captured type has no declaration.
     */
    @Override
    public DescriptorNode getRoot() {
        return null;
    }

    @Override
    public synchronized Collection getKeys() {
        if (this.supertypes == null && this.supertypesComputation != null) {
            this.supertypes = (List) this.supertypesComputation.invoke();
            this.supertypesComputation = null;
        }
        return this.supertypes != null ? this.supertypes : Collections.emptyList();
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
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NewCapturedTypeConstructorRef)) {
            return false;
        }
        NewCapturedTypeConstructorRef that = (NewCapturedTypeConstructorRef) other;
        return (this.original != null ? this.original : this) == (that.original != null ? that.original : that);
    }

    @Override
    public int hashCode() {
        return this.original != null ? this.original.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return "CapturedType(" + this.projection + ")";
    }
}
