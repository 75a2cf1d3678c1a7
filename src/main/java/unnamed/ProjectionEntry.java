package unnamed;

/**
 * A type argument: a type with the variance it is projected by (1 invariant, 2 in, 3 out).
 */
public final class ProjectionEntry {
    public final int projectionKind;
    public final AnnotatedType type;

    public ProjectionEntry(int projectionKind, AnnotatedType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.projectionKind = projectionKind;
        this.type = type;
    }

    public int getProjectionKind() {
        return this.projectionKind;
    }

    public AnnotatedType getType() {
        return this.type;
    }

    /**
     * An entry always carries a type, so it is never the star projection (*), which has none.
     */
    public boolean isStarProjection() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProjectionEntry)) {
            return false;
        }
        ProjectionEntry that = (ProjectionEntry) other;
        return this.projectionKind == that.projectionKind && this.type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return this.type.hashCode() * 31 + this.projectionKind;
    }

    @Override
    public String toString() {
        return (this.projectionKind == 2 ? "in " : this.projectionKind == 3 ? "out " : "") + this.type;
    }
}
