package unnamed;

/**
 * Converts an event priority to and from the number stored in the event database (its ordinal).
 */
public final class PriorityCodec {
    private PriorityCodec() {
    }

    public static EventPriority fromValue(int value) {
        EventPriority[] priorities = EventPriority.values();
        if (value < 0 || value >= priorities.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priorities[value];
    }
}
