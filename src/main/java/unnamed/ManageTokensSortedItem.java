package unnamed;

/**
 * A token row of the token management list; the view type tells enabled, disabled and popular
 * sections apart, the weight orders rows within a section.
 */
public class ManageTokensSortedItem extends TokenUpdate {
    public ManageTokensSortedItem(int viewType, Object value, long weight) {
        super(viewType, value, weight);
    }

    /** Sections follow their view types (shown, hidden, popular), each header before its rows. */
    @Override
    public int compareItems(TokenUpdate other) {
        return viewType != other.viewType ? Integer.compare(viewType, other.viewType) : super.compareItems(other);
    }
}
