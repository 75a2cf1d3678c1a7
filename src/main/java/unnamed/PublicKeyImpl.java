package unnamed;

import java.io.IOException;
import java.security.PublicKey;

import org.bouncycastle.pqc.crypto.mqom.MQOMPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.util.Strings;

/**
 * An MQOM public key as KeyFactoryImpl hands it out: the key parameters, encoded as X.509
 * SubjectPublicKeyInfo on request.
 */
public final class PublicKeyImpl extends EncodedKeyBase implements PublicKey {
    public transient MQOMPublicKeyParameters params;

    /** The parameter set's name, upper case, as the provider registers it. */
    @Override
    public String getAlgorithm() {
        return Strings.toUpperCase(params.getParameters().getName());
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    /** Null when the key cannot be encoded, as the PublicKey contract allows. */
    @Override
    public byte[] getEncoded() {
        try {
            return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(params).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }
}
