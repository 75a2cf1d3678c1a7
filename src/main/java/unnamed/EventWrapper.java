/*
 * Wraps a non-null UiEvent as a UiMessage whose equality, hash code and string form all come from
 * that event.
 */
package unnamed;

public final class EventWrapper extends UiMessage {
    public final UiEvent event;

    public EventWrapper(UiEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.event = event;
    }

    @Override
    public String toString() {
        return "Event(event=" + this.event + ")";
    }

    @Override
    public int hashCode() {
        return (this.event).hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof EventWrapper)) {
            return false;
        }
        EventWrapper eventWrapper = (EventWrapper)object;
        // The two XORs with true cancel out, so this is the plain areEqual result for the two
        // events.
        return Intrinsics.areEqual(this.event, eventWrapper.event) ^ true ^ true;
    }
}
