package unnamed;

public abstract class ValueHolder2
extends BooleanFlagHolder
{
    public final HeldValue value;

    public ValueHolder2( boolean enabled, HeldValue value )
    {
        super( enabled );
        this.value = value;
    }


    /**
     * Only the held value is compared, and the enabled flag is ignored. Two null values are equal.
     */
    @Override
    public boolean equals( Object other )
    {
        if (!(other instanceof ValueHolder2))
        {
            return false;
        }
        HeldValue otherValue = ((ValueHolder2) other).value;
        HeldValue local = value;
        if (local == null)
        {
            return otherValue == null;
        }
        return local.equals( otherValue );
    }


    /**
     * Disabled contributes 1 and enabled 0, XORed with the value's hash. A disabled holder with a
     * null value hashes to 1.
     */
    @Override
    public int hashCode()
    {
        int i = 0;
        if (!enabled)
        {
            i = 1;
        }

        HeldValue local = value;
        if (local != null)
        {
            i ^= local.hashCode();
        }
        return i;
    }

}
