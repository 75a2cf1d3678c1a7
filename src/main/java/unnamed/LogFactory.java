package unnamed;

/**
 * Creates the app's logger.
 */
public abstract class LogFactory {
    public static AppLogger create() {
        return new AppLogger();
    }
}
