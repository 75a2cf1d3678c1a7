package unnamed;

/**
 * Node of a singly linked list of chunks: a value and the next node. The list is built by
 * appending at the tail, so {@link #next} stays null until the following node arrives.
 */
public final class InfoExtractor {
    public final Object value;
    public Object next;
    public final int weight;
    public final boolean frozen;

    public InfoExtractor(Object value, Object next, int weight, boolean frozen) {
        this.value = value;
        this.next = next;
        this.weight = weight;
        this.frozen = frozen;
    }
}
