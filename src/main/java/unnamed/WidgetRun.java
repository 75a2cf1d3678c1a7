package unnamed;

/**
 * The part of a layout's dependency graph that places one widget along one axis: its start (h)
 * and end (i) nodes, wired in d, copied back to the widget in e.
 */
public abstract class WidgetRun implements DependencyListener {
    public final GraphWidget b;
    public final DependencyNode h = new DependencyNode(this);
    public final DependencyNode i = new DependencyNode(this);

    public WidgetRun(GraphWidget widget) {
        this.b = widget;
    }

    /** Wires the nodes to those of the widgets this one is placed against. */
    public abstract void d();

    /** Copies the resolved positions to the widget. */
    public abstract void e();

    /** Unwires the nodes. */
    public abstract void f();

    /** Whether wrap-content sizes can be worked out through this run. */
    public abstract boolean k();
}
