package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

// Public key wrapper around encoded key data and its named parameter set.
public final class SubjectPublicKey
    implements PublicKey, Key
{
    /**
     * Not serialized with the key. Every method below reads it, so it must be set before any of
     * them is called.
     */
    public transient PublicKeyData subjectInfo;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SubjectPublicKey) {
            SubjectPublicKey other = (SubjectPublicKey)o;

            // Only the encoded bytes are compared, not the parameter set, which keeps equals in
            // step with hashCode.
            return Arrays.equals(org.bouncycastle.util.Arrays.clone(subjectInfo.encoded), org.bouncycastle.util.Arrays.clone(other.subjectInfo.encoded));
        }

        return false;
    }

    // Returns the parameter set name up to its first '-', normalized.
    @Override
    public final String getAlgorithm() {
        String algName = ((NamedParameterSet) subjectInfo.parameters).name;
        // For example, "sdith-hypercube-cat1-gf256" gives "sdith" before normalizing. A name with
        // no '-' or a leading '-' is used whole.
        int index = algName.indexOf('-');

        return org.bouncycastle.util.Strings.toUpperCase(index > 0 ? algName.substring(0, index) : algName);
    }

    // Returns the encoded key info, or null when encoding fails.
    @Override
    public final byte[] getEncoded() {
        try {
            return KeyUtils.toKeyInfo(subjectInfo).getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    // Keys are encoded in X.509 format.
    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        // Hashes the same bytes that equals compares.
        return org.bouncycastle.util.Arrays.hashCode(org.bouncycastle.util.Arrays.clone(subjectInfo.encoded));
    }
}
