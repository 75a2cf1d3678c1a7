/*
 * Exposes one shared AppLogger, built once by LogFactory when the class initializes.
 */
package unnamed;

public abstract class AppLoggers {
    public static final AppLogger log = LogFactory.create();
}
