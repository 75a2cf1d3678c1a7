package unnamed;

/**
 * A type known only to lie between two simple types, as a Java type seen from Kotlin does
 * (String! between String and String?). Checks that need one simple type use the delegate.
 */
public abstract class FlexibleTypeRef extends ResolvedType {
    public final UnderlyingTypeRef lowerBound;
    public final UnderlyingTypeRef upperBound;

    public FlexibleTypeRef(UnderlyingTypeRef lowerBound, UnderlyingTypeRef upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    /** The simple type this type stands for where one is needed. */
    public abstract UnderlyingTypeRef getDelegate();
}
