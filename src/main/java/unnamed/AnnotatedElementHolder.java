/*
 * Declares one accessor that returns the implementer's annotations as an ItemCollection.
 */
package unnamed;

public interface AnnotatedElementHolder {
    ItemCollection getAnnotations();
}
