/*
 * Class initialization sets DEFAULT_VALUE to zero and creates a ConstraintTracker work-logger tag.
 */
package unnamed;

public abstract class ConstraintTrackerConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        WorkLogger.createTag("ConstraintTracker");
    }
}
