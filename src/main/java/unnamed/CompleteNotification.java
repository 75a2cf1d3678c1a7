package unnamed;

/**
 * Completion kept in a signal queue in place of a value.
 */
public enum CompleteNotification {
    COMPLETE;

    @Override
    public String toString() {
        return "NotificationLite.Complete";
    }
}
