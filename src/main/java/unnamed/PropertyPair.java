package unnamed;

/**
 * A creator candidate paired with the binding mode declared for it.
 */
public final class PropertyPair {
    /** The constructor or factory method, as a FunctionTypeRef. */
    public final Object member;
    public final BindingMode mode;

    public PropertyPair(Object member, BindingMode mode) {
        this.member = member;
        this.mode = mode;
    }
}
