/*
 * Declares an empty abstract subclass of ByteUtils that adds no members of its own.
 */
package unnamed;

public abstract class AbstractRequestBase extends ByteUtils {
}
