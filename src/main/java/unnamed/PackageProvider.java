package unnamed;

import java.util.List;

/**
 * Finds the package fragments of a package, so a top-level class can be looked up in the fragment
 * that holds its package's classes.
 */
public interface PackageProvider {
    /** The fragments for the package name; empty when the package is unknown. */
    List packageFragments(ClassName packageName);
}
