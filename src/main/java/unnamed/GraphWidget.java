package unnamed;

/**
 * A widget in a layout's dependency graph: its parent (T), the runs that place it horizontally
 * (d) and vertically (e), and its resolved position (Y, Z).
 */
public class GraphWidget {
    public GraphWidget T;
    public WidgetRun d;
    public WidgetRun e;
    public int Y;
    public int Z;
}
