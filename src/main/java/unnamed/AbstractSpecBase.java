/*
 * Declares an empty abstract subclass of SpecBase with no fields or methods of its own.
 */
package unnamed;

public abstract class AbstractSpecBase extends SpecBase {
}
