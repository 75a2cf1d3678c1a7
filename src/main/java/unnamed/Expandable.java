package unnamed;

/**
 * A sheet that can open to its full height, for when new content makes it taller.
 */
public interface Expandable {
    void fullExpand();
}
