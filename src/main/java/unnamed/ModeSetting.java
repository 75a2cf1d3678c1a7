package unnamed;

/**
 * How strictly a Java type is read: DEFAULT keeps its nullability flexible, the other modes force
 * one side.
 */
public enum ModeSetting {
    DEFAULT,
    NOT_NULL,
    NULLABLE
}
