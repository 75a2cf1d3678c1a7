package unnamed;

/**
 * Receives the search toolbar's text once the user pauses typing.
 */
public interface SearchHandler {
    void onSearch(String text);
}
