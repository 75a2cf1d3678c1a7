package unnamed;

import java.util.List;

/**
 * Delegates to the original type parameter, but reports another container and a shifted index.
 */
public final class InnerCopyTypeParameter implements d66 {
    /**
     * Most calls are forwarded to this delegate. Only the container, the index, L() and toString
     * differ.
     */
    public final d66 original;
    public final ni0 containingDeclaration;
    public final int indexOffset;

    public InnerCopyTypeParameter(d66 typeParameter, ni0 containingDeclaration, int indexOffset) {
        this.original = typeParameter;
        this.containingDeclaration = containingDeclaration;
        this.indexOffset = indexOffset;
    }

    @Override
    public final Object D(kk0 visitor, Object data) {
        return this.original.D(visitor, data);
    }

    @Override
    public final nj5 H() {
        return this.original.H();
    }

    /**
     * Always true for a copy, whatever the delegate reports.
     */
    @Override
    public final boolean L() {
        return true;
    }

    @Override
    public final iz0 g_2() {
        // Reports the new container, not the delegate's.
        return this.containingDeclaration;
    }

    @Override
    public final ng getAnnotations() {
        return this.original.getAnnotations();
    }

    @Override
    public final int getIndex() {
        // The index is shifted: a delegate at index 1 with an offset of 2 reports 3.
        return this.original.getIndex() + this.indexOffset;
    }

    @Override
    public final fl3 getName() {
        return this.original.getName();
    }

    @Override
    public final ze5 getSource() {
        return this.original.getSource();
    }

    @Override
    public final List getUpperBounds() {
        return this.original.getUpperBounds();
    }

    @Override
    public final gb5 i() {
        return this.original.i();
    }

    @Override
    public final c56 q() {
        return this.original.q();
    }

    @Override
    public final boolean r() {
        return this.original.r();
    }

    @Override
    public final String toString() {
        // The suffix keeps a copy distinguishable from its delegate in printed output.
        return this.original + "[inner-copy]";
    }

    @Override
    public final int u() {
        return this.original.u();
    }

    @Override
    public final d66 a() {
        return this.original.a();
    }
}
