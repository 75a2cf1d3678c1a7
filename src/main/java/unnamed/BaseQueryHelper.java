/*
 * Declares an abstract TypeEncoder subtype with no members of its own.
 */
package unnamed;

public abstract class BaseQueryHelper extends TypeEncoder {
}
