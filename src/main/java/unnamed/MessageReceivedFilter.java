package unnamed;

import io.reactivex.functions.Predicate;

/**
 * Tests on socket events, picked by kind. Kind 24 keeps the frames received.
 */
public final class MessageReceivedFilter implements Predicate<Object> {
    public final int kind;

    public MessageReceivedFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 24:
                return value instanceof MessageReceivedEvent;
            default:
                throw new IllegalStateException("No test of kind " + kind);
        }
    }
}
