/*
 * Works out a guideline's single position in a dependency graph. d() links this.h to one node of
 * b.T, picked by u0 and by which of r0 and s0 is set, and also adds b's own nodes as dependents.
 * Later, a() sets the value from a fraction when h needs it, e() copies the result into b.Y or
 * b.Z, and f() calls h.c().
 */
package unnamed;

/**
 * Positions a guideline. b is always cast to Guideline, so it must be one.
 */
public final class ChainConstraintHandler extends WidgetRun
{
    public ChainConstraintHandler(final GraphWidget constraintWidget) {
        super(constraintWidget);
    }
    
    /**
     * Links in both directions: the node is added to h.k, and h is added to that node's l list.
     */
    public final void addDependency(final DependencyNode dependencyNode) {
        this.h.k.add(dependencyNode);
        dependencyNode.l.add(this.h);
    }
    
    @Override
    public final void a(final DependencyListener dependency) {
        final DependencyNode h = this.h;
        // Returns at once unless h.c is set and h.j is not, so a value that is already set is not
        // computed again.
        if (!h.c || h.j) {
            return;
        }
        // Scales the g of the first node in h.l by q0 and rounds half up. For example, q0 0.25 and
        // g 400 give 0.5 + 100, which truncates to 100. This needs h.l to have at least one entry.
        this.h.d((int)(0.5f + ((Guideline)this.b).q0 * ((DependencyNode)h.l.get(0)).g));
    }
    
    @Override
    public final void d() {
        final Guideline guideline = (Guideline)this.b;
        final int r0 = guideline.r0;
        final int s0 = guideline.s0;
        final int u0 = guideline.u0;
        // u0 of 1 works on the d nodes of b and b.T; any other value works on the e nodes.
        if (u0 == 1) {
            // -1 means not set. When r0 is set, h follows b.T.d.h with offset r0; it is checked
            // before s0, so r0 wins if both are set.
            if (r0 != -1) {
                this.h.l.add(this.b.T.d.h);
                this.b.T.d.h.k.add(this.h);
                this.h.f = r0;
            }
            else if (s0 != -1) {
                this.h.l.add(this.b.T.d.i);
                this.b.T.d.i.k.add(this.h);
                // With s0, h follows b.T.d.i and the offset is negated. For example, s0 20 gives f
                // of -20.
                this.h.f = -s0;
            }
            else {
                final DependencyNode h = this.h;
                // When neither r0 nor s0 is set, h.b is set to true and h follows b.T.d.i with no
                // offset.
                h.b = true;
                h.l.add(this.b.T.d.i);
                this.b.T.d.i.k.add(this.h);
            }
            // Whichever anchor was chosen, b's own d.h and d.i are made dependents of h.
            this.addDependency(this.b.d.h);
            this.addDependency(this.b.d.i);
        }
        else {
            if (r0 != -1) {
                this.h.l.add(this.b.T.e.h);
                this.b.T.e.h.k.add(this.h);
                this.h.f = r0;
            }
            else if (s0 != -1) {
                this.h.l.add(this.b.T.e.i);
                this.b.T.e.i.k.add(this.h);
                this.h.f = -s0;
            }
            else {
                final DependencyNode h2 = this.h;
                h2.b = true;
                h2.l.add(this.b.T.e.i);
                this.b.T.e.i.k.add(this.h);
            }
            this.addDependency(this.b.e.h);
            this.addDependency(this.b.e.i);
        }
    }
    
    @Override
    public final void e() {
        final int u0 = ((Guideline)this.b).u0;
        if (u0 == 1) {
            // The value that was worked out goes into b.Y when u0 is 1 and into b.Z otherwise, the
            // same split that d() uses.
            this.b.Y = this.h.g;
        }
        else {
            this.b.Z = this.h.g;
        }
    }
    
    @Override
    public final void f() {
        this.h.c();
    }
    
    @Override
    public final boolean k() {
        // Always returns false for this run.
        return false;
    }
}
