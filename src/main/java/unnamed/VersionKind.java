/*
 * Lists three version kinds, each with a fixed number from 0 to 2 that getNumber returns.
 */
package unnamed;

public enum VersionKind implements EnumNumber
{
    LANGUAGE_VERSION(0),
    COMPILER_VERSION(1),
    API_VERSION(2),
    ;

    public final int number;

    VersionKind(int value)
    {
        this.number = value;
    }

    @Override
    public final int getNumber()
    {
        return number;
    }
}
