package unnamed;

import java.util.Objects;

/**
 * One stored name/value pair of a logged event (a = name, b = value). Pairs are gathered in a
 * set per event, so equal pairs count once.
 */
public final class EventMetadata {
    public final String a;
    public final String b;

    public EventMetadata(String name, String value) {
        this.a = name;
        this.b = value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EventMetadata)) return false;
        EventMetadata that = (EventMetadata) other;
        return Objects.equals(a, that.a) && Objects.equals(b, that.b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }
}
