/*
 * Turns the output prefix type stored with a key into the PrefixVariant that CmacPrimitive acts
 * on, so a parsed key keeps its prefix and its legacy handling.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Maps a stored key's output prefix type to the AES-CMAC variant with that prefix. */
public final class CmacVariants {
    private CmacVariants() {
    }

    public static PrefixVariant fromPrefixType(OutputPrefixType type) throws GeneralSecurityException {
        switch (type) {
            case TINK:
                return PrefixVariant.CMAC_TINK;
            case LEGACY:
                return PrefixVariant.CMAC_LEGACY;
            case RAW:
                return PrefixVariant.CMAC_NO_PREFIX;
            case CRUNCHY:
                return PrefixVariant.CMAC_CRUNCHY;
            // Any other type fails with its wire number instead of falling back to some variant.
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber());
        }
    }
}
