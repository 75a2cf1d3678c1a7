package unnamed;

/**
 * Completion kept in a signal queue in place of a value.
 */
public enum jq3 {
    COMPLETE;

    @Override
    public String toString() {
        return "NotificationLite.Complete";
    }
}
