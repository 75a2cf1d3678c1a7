package unnamed;

/**
 * A callable as seen through reflection.
 */
public interface CallableReflection {
    boolean isSuspend();
}
