/*
 * Holds one shared TaggedSequence, built once when the class loads.
 */
package unnamed;

public abstract class DefaultHolder {
    public static final TaggedSequence DEFAULT = new TaggedSequence();
}
