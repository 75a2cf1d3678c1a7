package unnamed;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * AES-CMAC tags for one key: the key's output prefix, then the CMAC truncated to the tag size.
 * Legacy keys sign the data with one zero byte appended, as keys of that format always did.
 */
public final class CmacPrimitive {
    public final AesKey key;

    public CmacPrimitive(AesKey key) {
        this.key = key;
    }

    public byte[] computeMac(byte[] data) {
        CmacParameters parameters = (CmacParameters) key.parameters;
        CMac cmac = new CMac(new AESEngine());
        cmac.init(new KeyParameter(key.keyMaterial.toBytes()));
        cmac.update(data, 0, data.length);
        if (parameters.variant == PrefixVariant.CMAC_LEGACY) {
            cmac.update((byte) 0);
        }
        byte[] full = new byte[cmac.getMacSize()];
        cmac.doFinal(full, 0);
        byte[] prefix = key.outputPrefix;
        byte[] tag = new byte[prefix.length + parameters.tagSizeBytes];
        System.arraycopy(prefix, 0, tag, 0, prefix.length);
        System.arraycopy(full, 0, tag, prefix.length, parameters.tagSizeBytes);
        return tag;
    }

    /** Compares in constant time, so a wrong tag reveals nothing of the right one. */
    public void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
        if (!MessageDigest.isEqual(computeMac(data), mac)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
