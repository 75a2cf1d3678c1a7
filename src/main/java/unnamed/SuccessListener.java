package unnamed;

/**
 * Hears the value a task succeeded with.
 */
public interface SuccessListener {
    void onSuccess(Object result);
}
