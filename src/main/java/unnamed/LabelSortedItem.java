package unnamed;

/**
 * Section header of the sorted token lists. Its view type is the section's, with weight 0, so it
 * sorts first in its section.
 */
public final class LabelSortedItem extends ManageTokensSortedItem {
    public LabelSortedItem(int viewType, TextHolder label) {
        super(viewType, label, 0L);
    }
}
