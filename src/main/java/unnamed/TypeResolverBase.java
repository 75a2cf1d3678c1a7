/*
 * Abstract subclass of TimeProvider that adds no fields or methods.
 */
package unnamed;

public abstract class TypeResolverBase
    extends TimeProvider
{
}
