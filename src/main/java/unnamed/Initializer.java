/*
 * Runs StartupSupport.init once, when the class is first initialized.
 */
package unnamed;

public final class Initializer implements StartupComponent {
    static {
        StartupSupport.init();
    }
}
