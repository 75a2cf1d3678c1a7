/*
 * Exposes an XMSSMT key and its parameters through the java.security.PublicKey interface,
 * reporting algorithm XMSSMT and format X.509 and delegating encoding to KeyEncoder. Encoding
 * errors never escape: equals treats them as inequality, getEncoded returns null, and hashCode
 * falls back to the parameters alone.
 */
package unnamed;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Arrays;

public final class XmssmtPublicKey
    implements PublicKey
{
    /**
     * Transient, so default Java serialization skips both fields; both start null and must be
     * assigned before any method other than getAlgorithm or getFormat runs.
     */
    public transient EncodablePublicKey publicKey;
    public transient XmssmtParameters params;

    @Override
    public
    boolean equals (Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o instanceof XmssmtPublicKey)
        {
            XmssmtPublicKey other = (XmssmtPublicKey) o;

            try
            {
                return params.isEqualTo(other.params)
                    && Arrays.equals(publicKey.getEncoded(),
                    other.publicKey.getEncoded());
            }
            catch (IOException e)
            {
                return false;
            }
        }

        return false;
    }

    @Override
    public
    String getAlgorithm ()
    {
        return "XMSSMT";
    }

    @Override
    public
    byte[] getEncoded ()
    {
        try
        {
            return KeyEncoder.encode(publicKey).getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    @Override
    public
    String getFormat ()
    {
        return "X.509";
    }

    @Override
    public
    int hashCode ()
    {
        try
        {
            // Adds the parameter encoding's hash to 37 times the key encoding's hash; the catch
            // keeps a hash available when the key cannot be encoded.
            return org.bouncycastle.util.Arrays.hashCode(params.encoding) + 37 * org.bouncycastle.util.Arrays
                .hashCode(publicKey.getEncoded());
        }
        catch (IOException e)
        {
            return org.bouncycastle.util.Arrays.hashCode(params.encoding);
        }
    }

}
