package unnamed;

import java.io.IOException;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.pqc.crypto.mqom.MQOMPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Strings;

/**
 * An MQOM private key as KeyFactoryImpl hands it out: the key parameters and the PKCS#8
 * attributes it was read with, which are written back when the key is encoded.
 */
public final class PrivateKeyImpl extends EncodedKeyBase implements PrivateKey {
    public transient MQOMPrivateKeyParameters params;
    public transient ASN1Set attributes;

    @Override
    public String getAlgorithm() {
        return Strings.toUpperCase(params.getParameters().getName());
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    /** Null when the key cannot be encoded, as the Key contract allows. */
    @Override
    public byte[] getEncoded() {
        try {
            return PrivateKeyInfoFactory.createPrivateKeyInfo(params, attributes).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    /** Compared in constant time, so the comparison does not leak key bytes through timing. */
    @Override
    protected boolean encodingsEqual(byte[] mine, byte[] theirs) {
        return Arrays.constantTimeAreEqual(mine, theirs);
    }
}
