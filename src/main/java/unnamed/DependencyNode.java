package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One position in a layout's dependency graph (a side of a widget). It is resolved from the nodes
 * it targets once all of them are, at margin f from the first, and then tells the nodes that
 * depend on it.
 */
public final class DependencyNode implements DependencyListener {
    /** The run the node belongs to. */
    public final WidgetRun run;
    /** When set, the run works out the value instead of the node. */
    public boolean b;
    /** Set once every target is resolved. */
    public boolean c;
    /** Offset from the first target. */
    public int f;
    /** The resolved position. */
    public int g;
    /** Set once g is final. */
    public boolean j;
    /** What depends on this node. */
    public final List<DependencyListener> k = new ArrayList<>();
    /** The nodes this one is worked out from. */
    public final List<DependencyNode> l = new ArrayList<>();

    public DependencyNode(WidgetRun run) {
        this.run = run;
    }

    /** Fixes the position at value, once, and tells the dependents. */
    public void d(int value) {
        if (this.j) {
            return;
        }
        this.j = true;
        this.g = value;
        for (int i = 0; i < this.k.size(); i++) {
            this.k.get(i).a(this);
        }
    }

    @Override
    public void a(DependencyListener dependency) {
        for (int i = 0; i < this.l.size(); i++) {
            if (!this.l.get(i).j) {
                return;
            }
        }
        this.c = true;
        if (this.b) {
            this.run.a(this);
            return;
        }
        if (!this.j && this.l.size() == 1) {
            d(this.l.get(0).g + this.f);
        }
    }

    /** Forgets the targets, dependents and value, so the graph can be built again. */
    public void c() {
        this.k.clear();
        this.l.clear();
        this.j = false;
        this.g = 0;
        this.c = false;
        this.b = false;
    }
}
