/*
 * Key factory for MQOM keys that converts between encoded key infos and its own PublicKeyImpl and
 * PrivateKeyImpl objects. generatePublic and generatePrivate parse the info with the Bouncy Castle
 * PQC key factories and wrap the resulting MQOM parameters. engineGetKeySpec turns those objects
 * back into X.509 or PKCS#8 encoded specs through getEncoded. engineTranslateKey accepts only its
 * own two key classes, and every other key type or spec class is rejected with the standard
 * security exceptions.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.crypto.mqom.MQOMPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.mqom.MQOMPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;
import org.bouncycastle.pqc.jcajce.provider.util.BaseKeyFactorySpi;

public final class KeyFactoryImpl extends BaseKeyFactorySpi {
    /**
     * A shared static set, filled once at class load with thirty-six OidConstants entries. As a
     * HashSet, it stores equal identifiers only once.
     */
    public static final HashSet SUPPORTED_OIDS = new HashSet();

    static {
        SUPPORTED_OIDS.add(OidConstants.OID_G2);
        SUPPORTED_OIDS.add(OidConstants.OID_H2);
        SUPPORTED_OIDS.add(OidConstants.OID_I2);
        SUPPORTED_OIDS.add(OidConstants.OID_J2);
        SUPPORTED_OIDS.add(OidConstants.OID_K2);
        SUPPORTED_OIDS.add(OidConstants.OID_L2);
        SUPPORTED_OIDS.add(OidConstants.OID_M2);
        SUPPORTED_OIDS.add(OidConstants.OID_N2);
        SUPPORTED_OIDS.add(OidConstants.OID_O2);
        SUPPORTED_OIDS.add(OidConstants.OID_P2);
        SUPPORTED_OIDS.add(OidConstants.OID_Q2);
        SUPPORTED_OIDS.add(OidConstants.OID_R2);
        SUPPORTED_OIDS.add(OidConstants.OID_S2);
        SUPPORTED_OIDS.add(OidConstants.OID_T2);
        SUPPORTED_OIDS.add(OidConstants.OID_U2);
        SUPPORTED_OIDS.add(OidConstants.OID_V2);
        SUPPORTED_OIDS.add(OidConstants.OID_W2);
        SUPPORTED_OIDS.add(OidConstants.OID_X2);
        SUPPORTED_OIDS.add(OidConstants.OID_Y2);
        SUPPORTED_OIDS.add(OidConstants.OID_Z2);
        SUPPORTED_OIDS.add(OidConstants.OID_A2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_B2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_C2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_D2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_E2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_F2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_G2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_H2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_I2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_J2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_K2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_L2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_M2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_N2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_O2_UPPER);
        SUPPORTED_OIDS.add(OidConstants.OID_P2_UPPER);
    }

    @Override // BaseKeyFactorySpi
    public final PublicKey generatePublic(SubjectPublicKeyInfo publicKeyInfo) throws IOException {
        PublicKeyImpl publicKeyImpl = new PublicKeyImpl();
        // PublicKeyFactory picks the parameter type from the info's algorithm. Info for another
        // algorithm yields other parameters, and this cast throws ClassCastException. Parse errors
        // come out as IOException.
        publicKeyImpl.params = (MQOMPublicKeyParameters) PublicKeyFactory.createKey(publicKeyInfo);
        return publicKeyImpl;
    }

    @Override // BaseKeyFactorySpi
    public final PrivateKey generatePrivate(PrivateKeyInfo privateKeyInfo) throws IOException {
        PrivateKeyImpl privateKeyImpl = new PrivateKeyImpl();
        // The attributes are taken straight from the incoming info. Only params go through
        // PrivateKeyFactory.createKey.
        privateKeyImpl.attributes = privateKeyInfo.getAttributes();
        // Same cast rule as generatePublic: private key info that is not MQOM throws
        // ClassCastException.
        privateKeyImpl.params = (MQOMPrivateKeyParameters) PrivateKeyFactory.createKey(privateKeyInfo);
        return privateKeyImpl;
    }

    @Override // java.security.KeyFactorySpi
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        if (key instanceof PrivateKeyImpl) {
            // isAssignableFrom passes only when cls is PKCS8EncodedKeySpec or a subclass of it.
            // Asking for KeySpec.class, or for X509EncodedKeySpec with a private key, falls
            // through to the unknown-specification exception.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(((PrivateKeyImpl) key).getEncoded());
            }
        } else {
            if (!(key instanceof PublicKeyImpl)) {
                // Keys of any other class are rejected here, before any spec class is examined.
                throw new InvalidKeySpecException(EditTextUtils.buildMessage(key, new StringBuilder("Unsupported key type: "), "."));
            }
            if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new X509EncodedKeySpec(((PublicKeyImpl) key).getEncoded());
            }
        }
        // Reached when a supported key is asked for a spec it cannot produce, for example a
        // PublicKeyImpl asked for PKCS8EncodedKeySpec.
        throw new InvalidKeySpecException(HashCombiner.formatMessage("Unknown key specification: ", cls, "."));
    }

    @Override // java.security.KeyFactorySpi
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        if (!(key instanceof PrivateKeyImpl)) {
            if (key instanceof PublicKeyImpl) {
                return key;
            }
            throw new InvalidKeyException("Unsupported key type");
        }
        return key;
    }

    public KeyFactoryImpl(Set set) {
        super(set);
    }
}
