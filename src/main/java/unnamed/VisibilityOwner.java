/*
 * Classifier descriptor that also reports its Visibility through getVisibility.
 */
package unnamed;

public interface VisibilityOwner extends ClassifierDescriptor {
    Visibility getVisibility();
}
