/*
 * Abstract subclass of Encoder that adds no members, so subclasses inherit Encoder unchanged.
 */
package unnamed;

public abstract class EmptyBaseHolder extends Encoder {
}
