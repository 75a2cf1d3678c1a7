package unnamed;

/**
 * The kind of function type a call is built for: plain or suspending, and whether it is a
 * reflective reference (KFunction) rather than a lambda type.
 */
public enum CallKind {
    FUNCTION,
    SUSPEND_FUNCTION,
    K_FUNCTION,
    K_SUSPEND_FUNCTION
}
