/*
 * Holds object identifier constants: two fixed OIDs built from dotted strings and thirty-six
 * aliases for the MQOM parameter-set identifiers defined by the BouncyCastle library. As interface
 * fields they are implicitly public, static and final, so any class can read them through the
 * interface name.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.bc.BCObjectIdentifiers;

/**
 * Object identifiers: two that differ only in the second-to-last arc, 13 and 14, and the MQOM
 * parameter sets.
 */
public interface OidConstants {
    /**
     * Parsed from the dotted string when the interface is initialized, so a malformed string would
     * fail in the ASN1ObjectIdentifier constructor at that point.
     */
    ASN1ObjectIdentifier oid13 = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");
    ASN1ObjectIdentifier oid14 = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");

    /**
     * The MQOM parameter sets (category 1, 3, 5; fields GF(2), GF(16), GF(256); fast and short;
     * rounds 3 and 5), in that order; the key factory accepts keys of any of them.
     */
    ASN1ObjectIdentifier OID_G2 = BCObjectIdentifiers.mqom2_cat1_gf2_fast_r3;
    /**
     * Each category block runs GF(2), GF(16), GF(256), and within each field fast r3, fast r5,
     * short r3, short r5, which gives twelve constants per category.
     */
    ASN1ObjectIdentifier OID_H2 = BCObjectIdentifiers.mqom2_cat1_gf2_fast_r5;
    ASN1ObjectIdentifier OID_I2 = BCObjectIdentifiers.mqom2_cat1_gf2_short_r3;
    ASN1ObjectIdentifier OID_J2 = BCObjectIdentifiers.mqom2_cat1_gf2_short_r5;
    ASN1ObjectIdentifier OID_K2 = BCObjectIdentifiers.mqom2_cat1_gf16_fast_r3;
    ASN1ObjectIdentifier OID_L2 = BCObjectIdentifiers.mqom2_cat1_gf16_fast_r5;
    ASN1ObjectIdentifier OID_M2 = BCObjectIdentifiers.mqom2_cat1_gf16_short_r3;
    ASN1ObjectIdentifier OID_N2 = BCObjectIdentifiers.mqom2_cat1_gf16_short_r5;
    ASN1ObjectIdentifier OID_O2 = BCObjectIdentifiers.mqom2_cat1_gf256_fast_r3;
    ASN1ObjectIdentifier OID_P2 = BCObjectIdentifiers.mqom2_cat1_gf256_fast_r5;
    ASN1ObjectIdentifier OID_Q2 = BCObjectIdentifiers.mqom2_cat1_gf256_short_r3;
    ASN1ObjectIdentifier OID_R2 = BCObjectIdentifiers.mqom2_cat1_gf256_short_r5;
    /**
     * Category 3 starts here, with the same twelve-entry layout as category 1.
     */
    ASN1ObjectIdentifier OID_S2 = BCObjectIdentifiers.mqom2_cat3_gf2_fast_r3;
    ASN1ObjectIdentifier OID_T2 = BCObjectIdentifiers.mqom2_cat3_gf2_fast_r5;
    ASN1ObjectIdentifier OID_U2 = BCObjectIdentifiers.mqom2_cat3_gf2_short_r3;
    ASN1ObjectIdentifier OID_V2 = BCObjectIdentifiers.mqom2_cat3_gf2_short_r5;
    ASN1ObjectIdentifier OID_W2 = BCObjectIdentifiers.mqom2_cat3_gf16_fast_r3;
    ASN1ObjectIdentifier OID_X2 = BCObjectIdentifiers.mqom2_cat3_gf16_fast_r5;
    ASN1ObjectIdentifier OID_Y2 = BCObjectIdentifiers.mqom2_cat3_gf16_short_r3;
    ASN1ObjectIdentifier OID_Z2 = BCObjectIdentifiers.mqom2_cat3_gf16_short_r5;
    /**
     * After Z2 the names wrap back to A with an _UPPER suffix, still in the same parameter-set
     * order.
     */
    ASN1ObjectIdentifier OID_A2_UPPER = BCObjectIdentifiers.mqom2_cat3_gf256_fast_r3;
    ASN1ObjectIdentifier OID_B2_UPPER = BCObjectIdentifiers.mqom2_cat3_gf256_fast_r5;
    ASN1ObjectIdentifier OID_C2_UPPER = BCObjectIdentifiers.mqom2_cat3_gf256_short_r3;
    ASN1ObjectIdentifier OID_D2_UPPER = BCObjectIdentifiers.mqom2_cat3_gf256_short_r5;
    /**
     * Category 5 starts here; OID_P2_UPPER, the last constant, is the GF(256) short round-5 set.
     */
    ASN1ObjectIdentifier OID_E2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf2_fast_r3;
    ASN1ObjectIdentifier OID_F2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf2_fast_r5;
    ASN1ObjectIdentifier OID_G2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf2_short_r3;
    ASN1ObjectIdentifier OID_H2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf2_short_r5;
    ASN1ObjectIdentifier OID_I2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf16_fast_r3;
    ASN1ObjectIdentifier OID_J2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf16_fast_r5;
    ASN1ObjectIdentifier OID_K2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf16_short_r3;
    ASN1ObjectIdentifier OID_L2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf16_short_r5;
    ASN1ObjectIdentifier OID_M2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf256_fast_r3;
    ASN1ObjectIdentifier OID_N2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf256_fast_r5;
    ASN1ObjectIdentifier OID_O2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf256_short_r3;
    ASN1ObjectIdentifier OID_P2_UPPER = BCObjectIdentifiers.mqom2_cat5_gf256_short_r5;
}
