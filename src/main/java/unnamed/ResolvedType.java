package unnamed;

/**
 * A type with nothing left to unwrap: its inner type is itself. Copies with another nullability
 * or refined for a module are made by x0 and y0.
 */
public abstract class ResolvedType extends AnnotatedType implements InnerType {
    /**
     * The same type, marked nullable or not as asked.
     */
    public abstract ResolvedType x0(boolean newNullability);

    /**
     * The same type refined for the module of the refiner.
     */
    public abstract ResolvedType y0(TypeRefiner kotlinTypeRefiner);

    public abstract AnnotatedType v0(TypeRefiner kotlinTypeRefiner);

    @Override
    public final InnerType getInnerType() {
        return this;
    }
}
