package unnamed;

/**
 * A token picker that lists the tokens it offers through a {@link MultiTypeAdapter}; the search
 * field's watcher filters that list.
 */
public interface TokenPickerHost {
    Object getAdapter();
}
