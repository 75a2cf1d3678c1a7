package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.crypto.sdith.SDitHParameters;
import org.bouncycastle.pqc.crypto.sdith.SDitHPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.pqc.legacy.bike.BIKEParameters;
import org.bouncycastle.pqc.legacy.bike.BIKEPublicKeyParameters;

/**
 * Base of the WalletConnect auth events handed to the wallet (an auth request, or the response
 * to one); kind tells them apart.
 */
public abstract class KeyUtils {
    public final int kind;

    protected KeyUtils(int kind) {
        this.kind = kind;
    }

    /** X.509 key info of a BIKE public key: the parameter set's identifier and the key bytes. */
    public static SubjectPublicKeyInfo toPublicKeyInfo(BikePublicParams params) throws IOException {
        BIKEParameters set;
        switch (params.parameterSet) {
            case "bike128": set = BIKEParameters.bike128; break;
            case "bike192": set = BIKEParameters.bike192; break;
            case "bike256": set = BIKEParameters.bike256; break;
            default: throw new IOException("unknown BIKE parameter set: " + params.parameterSet);
        }
        return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(new BIKEPublicKeyParameters(set, params.keyData));
    }

    /** X.509 key info of an SDitH public key; the parameter set is found by its name. */
    public static SubjectPublicKeyInfo toKeyInfo(PublicKeyData data) throws IOException {
        String name = data.parameters instanceof SdithParameters
                ? ((SdithParameters) data.parameters).name : ((NamedParameterSet) data.parameters).name;
        SDitHParameters[] sets = {
                SDitHParameters.sdith_hypercube_cat1_gf256, SDitHParameters.sdith_hypercube_cat3_gf256,
                SDitHParameters.sdith_hypercube_cat5_gf256, SDitHParameters.sdith_hypercube_cat1_p251,
                SDitHParameters.sdith_hypercube_cat3_p251, SDitHParameters.sdith_hypercube_cat5_p251,
                SDitHParameters.sdith_threshold_cat1_gf256, SDitHParameters.sdith_threshold_cat3_gf256,
                SDitHParameters.sdith_threshold_cat5_gf256, SDitHParameters.sdith_threshold_cat1_p251,
                SDitHParameters.sdith_threshold_cat3_p251, SDitHParameters.sdith_threshold_cat5_p251};
        for (SDitHParameters set : sets) {
            if (set.getName().equals(name)) {
                return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(new SDitHPublicKeyParameters(set, data.encoded));
            }
        }
        throw new IOException("unknown SDitH parameter set: " + name);
    }
}
