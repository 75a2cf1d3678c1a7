package unnamed;

/**
 * The scope a set of items was collected in, kept beside the items so a reader knows where they
 * came from.
 */
public interface ItemSetScope {
}
