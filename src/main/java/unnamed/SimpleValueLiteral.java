/*
 * Named value that passes its registry, name and value straight to NamedValue.
 */
package unnamed;

public final class SimpleValueLiteral extends NamedValue {
    public static final int UNSET = 0;

    public SimpleValueLiteral(ValueRegistry valueRegistry, String str, Object obj) {
        super(valueRegistry, str, obj);
    }
}
