package unnamed;

/**
 * An entry of a single-choice list; the list keeps at most one entry selected.
 */
public class SelectableItem {
    public boolean selected;
}
