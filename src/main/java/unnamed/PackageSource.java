package unnamed;

/**
 * A Java package, as the classes found under its name make it up.
 */
public interface PackageSource {
    ClassName getFqName();
}
