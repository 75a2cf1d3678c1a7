package unnamed;

import org.bouncycastle.crypto.params.DHParameters;

public abstract class DHKeyParameters
extends BooleanFlagHolder
{
    public final DHParameters value;

    public DHKeyParameters( boolean enabled, DHParameters value )
    {
        super( enabled );
        this.value = value;
    }


    /**
     * The enabled flag (which half of the key pair) and the held value are compared, so equal
     * holders hash alike. Two null values are equal.
     */
    @Override
    public boolean equals( Object other )
    {
        if (!(other instanceof DHKeyParameters) || ((DHKeyParameters) other).enabled != enabled)
        {
            return false;
        }
        DHParameters otherValue = ((DHKeyParameters) other).value;
        DHParameters local = value;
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

        DHParameters local = value;
        if (local != null)
        {
            i ^= local.hashCode();
        }
        return i;
    }

}
