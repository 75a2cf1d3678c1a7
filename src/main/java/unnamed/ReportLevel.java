package unnamed;

/**
 * How strictly nullability annotations are enforced: not at all, as warnings, or as errors.
 */
public enum ReportLevel {
    IGNORE,
    WARN,
    STRICT
}
