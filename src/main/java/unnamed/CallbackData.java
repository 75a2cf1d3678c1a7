package unnamed;

/**
 * The value a callback of this kind is handed when it fires.
 */
public interface CallbackData {
}
