/*
 * Holds six fixed ML-DSA variant constants, each pairing an algorithm name with an integer
 * security level. Each SHA-512 variant reuses the level of the plain variant with the same number,
 * so the level alone cannot tell the two apart.
 */
package unnamed;

public final class MlDsaVariant {
    public static final MlDsaVariant ML_DSA_44 = new MlDsaVariant("ml-dsa-44", 2);
    public static final MlDsaVariant ML_DSA_65 = new MlDsaVariant("ml-dsa-65", 3);
    public static final MlDsaVariant ML_DSA_87 = new MlDsaVariant("ml-dsa-87", 5);
    public static final MlDsaVariant ML_DSA_44_WITH_SHA512 = new MlDsaVariant("ml-dsa-44-with-sha512", 2);
    public static final MlDsaVariant ML_DSA_65_WITH_SHA512 = new MlDsaVariant("ml-dsa-65-with-sha512", 3);
    public static final MlDsaVariant ML_DSA_87_WITH_SHA512 = new MlDsaVariant("ml-dsa-87-with-sha512", 5);
    public final String algorithmName;
    public final int securityLevel;

    public MlDsaVariant(String algorithmName, int cryptoSecurityLevel) {
        this.algorithmName = algorithmName;
        this.securityLevel = cryptoSecurityLevel;
    }
}
