/*
 * A final BaseTypeFactory that passes its source and raw class straight to the base.
 */
package unnamed;

public final class TypeBoundFactory extends BaseTypeFactory
{
    public TypeBoundFactory(TypeSource src, Class<?> raw) {
        super(src, raw);
    }
}
