package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A type parameter whose bounds are filled in after it is made, so bounds may refer to sibling
 * parameters made in the same pass. initialized is set once the bounds are complete.
 */
public final class MutableTypeParam extends BaseTypeParam {
    public final List upperBounds = new ArrayList();
    public boolean initialized;

    public MutableTypeParam(DeclarationDescriptor containingDeclaration, ItemCollection annotations, boolean reified, int variance,
            UnderlyingName name, int index, SourceInfo source) {
        super(containingDeclaration, annotations, reified, variance, name, index, source);
    }

    public static MutableTypeParam createMutable(DeclarationDescriptor containingDeclaration, ItemCollection annotations,
            boolean reified, int variance, UnderlyingName name, int index, SourceInfo source) {
        return new MutableTypeParam(containingDeclaration, annotations, reified, variance, name, index, source);
    }

    @Override
    public List getUpperBounds() {
        return this.upperBounds;
    }

    /**
     * Name, index and owner, as used in error messages.
     */
    public String describe() {
        String variance = this.variance == 2 ? "in " : this.variance == 3 ? "out " : "";
        return (this.reified ? "reified " : "") + variance + this.name + " declared in " + this.containingDeclaration
                + " at index " + this.index;
    }

    @Override
    public String toString() {
        return describe();
    }
}
