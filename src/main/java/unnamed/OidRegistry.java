/*
 * Builds ASN1ObjectIdentifier values while the interface initializes: ROOT_OID is assigned from
 * createRootOid, then REGISTERED from registerOids, which branches off ROOT_OID. Interface fields
 * initialize in textual order, so ROOT_OID must stay declared above REGISTERED; if the two were
 * swapped, registerOids would see it as null and throw. The only values stored are ROOT_OID and
 * the flag. A malformed literal makes a constructor or branch call throw, which surfaces as
 * ExceptionInInitializerError when the interface first initializes.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidRegistry {

    ASN1ObjectIdentifier ROOT_OID = createRootOid();

    boolean REGISTERED = registerOids();

    static ASN1ObjectIdentifier createRootOid() {
        // ASN1ObjectIdentifier is immutable, so each branch call returns a new child and leaves
        // NetscapeRoot unchanged; branch("1") gives 2.16.840.1.113730.1.1.
        ASN1ObjectIdentifier NetscapeRoot = new ASN1ObjectIdentifier("2.16.840.1.113730.1");

        NetscapeRoot.branch("1");
        NetscapeRoot.branch("2");
        NetscapeRoot.branch("3");
        NetscapeRoot.branch("4");
        NetscapeRoot.branch("7");
        NetscapeRoot.branch("8");
        NetscapeRoot.branch("12");
        NetscapeRoot.branch("13");

        ASN1ObjectIdentifier netscapeDirectoryRoot = new ASN1ObjectIdentifier("2.16.840.1.113733.1");

        netscapeDirectoryRoot.branch("6.3");
        netscapeDirectoryRoot.branch("6.9");
        netscapeDirectoryRoot.branch("6.11");
        netscapeDirectoryRoot.branch("6.13");
        netscapeDirectoryRoot.branch("6.15");
        netscapeDirectoryRoot.branch("8.1");

        ASN1ObjectIdentifier netscapeRoot = new ASN1ObjectIdentifier("2.16.840.1.113719");
        netscapeRoot.branch("1.9.4.1");

        // Only this last identifier is returned and becomes ROOT_OID; the three identifiers built
        // above do not affect the result.
        ASN1ObjectIdentifier csefaRoot = new ASN1ObjectIdentifier("1.2.840.113533.7");

        return csefaRoot;
    }

    static boolean registerOids() {
        // ROOT_OID is non-null here only because it is declared before REGISTERED; this call
        // yields 1.2.840.113533.7.65.0.
        ROOT_OID.branch("65.0");
        ROOT_OID.branch("66.10");

        ASN1ObjectIdentifier kerberos = new ASN1ObjectIdentifier("1.3.6.1.5.5.8.1.2");

        ASN1ObjectIdentifier netscapeCertificate = new ASN1ObjectIdentifier("1.3.6.1.4.1.188.7.1.1.2");

        // versit holds the child returned by branch("1"), so the four branches below are made from
        // that child, not from the base ASN1ObjectIdentifier.
        ASN1ObjectIdentifier versit = new ASN1ObjectIdentifier("1.3.6.1.4.1.3029").branch("1");
        versit.branch("1.1");
        versit.branch("1.2");
        versit.branch("1.3");
        versit.branch("1.4");

        ASN1ObjectIdentifier dark_com = new ASN1ObjectIdentifier("1.3.6.1.4.1.1722.12.2");
        dark_com.branch("1.5");
        dark_com.branch("1.8");
        EditTextUtils.addChildren(dark_com, "1.12", "1.16", "2.4", "2.5");
        dark_com.branch("2.7");
        dark_com.branch("2.8");
        // The chained call makes "8" from the ASN1ObjectIdentifier returned by branch("3").
        dark_com.branch("3").branch("8");

        ASN1ObjectIdentifier smime = new ASN1ObjectIdentifier("1.3.6.1.4.1.11591.4.11");

        ASN1ObjectIdentifier doe = new ASN1ObjectIdentifier("1.3.6.1.4.1.18227.2.1");

        ASN1ObjectIdentifier flexsecure = new ASN1ObjectIdentifier("2.16.840.1.114027.80.4.1");

        ASN1ObjectIdentifier tds = new ASN1ObjectIdentifier("2.16.840.1.113894.746875.1.1");

        ASN1ObjectIdentifier gridcp = new ASN1ObjectIdentifier("2.16.840.1.114027.80.8.1");
        // These five calls pass twenty suffixes from 26 to 50, with 30 and 36 to 39 absent, and 51
        // to 53 follow as direct branches.
        EditTextUtils.addChildren(gridcp, "26", "27", "34", "35");
        EditTextUtils.addChildren(gridcp, "28", "29", "31", "32");
        EditTextUtils.addChildren(gridcp, "33", "40", "41", "42");
        EditTextUtils.addChildren(gridcp, "43", "44", "45", "46");
        EditTextUtils.addChildren(gridcp, "47", "48", "49", "50");
        gridcp.branch("51");
        gridcp.branch("52");
        gridcp.branch("53");

        ASN1ObjectIdentifier flexslesserOid = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1");

        // These eighteen identifiers write out children 0 to 17 of flexslesserOid as full strings
        // rather than going through branch.
        ASN1ObjectIdentifier flexsl0 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.0");
        ASN1ObjectIdentifier flexsl1 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.1");
        ASN1ObjectIdentifier flexsl2 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.2");
        ASN1ObjectIdentifier flexsl3 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.3");
        ASN1ObjectIdentifier flexsl4 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.4");
        ASN1ObjectIdentifier flexsl5 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.5");
        ASN1ObjectIdentifier flexsl6 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.6");
        ASN1ObjectIdentifier flexsl7 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.7");
        ASN1ObjectIdentifier flexsl8 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.8");
        ASN1ObjectIdentifier flexsl9 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.9");
        ASN1ObjectIdentifier flexsl10 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.10");
        ASN1ObjectIdentifier flexsl11 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.11");
        ASN1ObjectIdentifier flexsl12 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.12");
        ASN1ObjectIdentifier flexsl13 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.13");
        ASN1ObjectIdentifier flexsl14 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.14");
        ASN1ObjectIdentifier flexsl15 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.15");
        ASN1ObjectIdentifier flexsl16 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.16");
        ASN1ObjectIdentifier flexsl17 = new ASN1ObjectIdentifier("2.16.840.1.114027.80.9.1.17");

        // Returns true once every constructor and branch call above has succeeded; a failure
        // throws instead of returning false.
        return true;
    }

}
