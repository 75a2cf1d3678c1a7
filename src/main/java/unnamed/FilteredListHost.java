package unnamed;

/**
 * A list shown through a search query, which a dismissed search (DialogCancelHandler kind 5)
 * resets.
 */
public interface FilteredListHost {
    /** The text the list is filtered by; "" shows everything. */
    void setQuery(String query);

    /** Rebuilds the list with the current query. */
    void refresh();
}
