package unnamed;

public interface OidRegistry {

    /**
     * Interface fields initialise in declaration order. ROOT_OID is therefore set before
     * registerOids runs below and branches from it.
     */
    Oid ROOT_OID = createRootOid();

    /**
     * Held only so registerOids runs once when the interface is initialised; its value is always
     * true.
     */
    boolean REGISTERED = registerOids();

    /**
     * Only the last root built is returned and becomes ROOT_OID. The earlier roots and their
     * branches have no reference kept once this method ends.
     */
    static Oid createRootOid() {
        Oid NetscapeRoot = new Oid("2.16.840.1.113730.1");

        NetscapeRoot.branch("1");
        NetscapeRoot.branch("2");
        NetscapeRoot.branch("3");
        NetscapeRoot.branch("4");
        NetscapeRoot.branch("7");
        NetscapeRoot.branch("8");
        NetscapeRoot.branch("12");
        NetscapeRoot.branch("13");

        Oid netscapeDirectoryRoot = new Oid("2.16.840.1.113733.1");

        netscapeDirectoryRoot.branch("6.3");
        netscapeDirectoryRoot.branch("6.9");
        netscapeDirectoryRoot.branch("6.11");
        netscapeDirectoryRoot.branch("6.13");
        netscapeDirectoryRoot.branch("6.15");
        netscapeDirectoryRoot.branch("8.1");

        Oid netscapeRoot = new Oid("2.16.840.1.113719");
        netscapeRoot.branch("1.9.4.1");

        Oid csefaRoot = new Oid("1.2.840.113533.7");

        return csefaRoot;
    }

    static boolean registerOids() {
        ROOT_OID.branch("65.0");
        ROOT_OID.branch("66.10");

        Oid kerberos = new Oid("1.3.6.1.5.5.8.1.2");

        Oid netscapeCertificate = new Oid("1.3.6.1.4.1.188.7.1.1.2");

        // versit holds the child returned by branch("1"), so the four branches below are made from
        // that child, not from the base Oid.
        Oid versit = new Oid("1.3.6.1.4.1.3029").branch("1");
        versit.branch("1.1");
        versit.branch("1.2");
        versit.branch("1.3");
        versit.branch("1.4");

        Oid dark_com = new Oid("1.3.6.1.4.1.1722.12.2");
        dark_com.branch("1.5");
        dark_com.branch("1.8");
        EditTextUtils.addChildren(dark_com, "1.12", "1.16", "2.4", "2.5");
        dark_com.branch("2.7");
        dark_com.branch("2.8");
        // The chained call makes "8" from the Oid returned by branch("3").
        dark_com.branch("3").branch("8");

        Oid smime = new Oid("1.3.6.1.4.1.11591.4.11");

        Oid doe = new Oid("1.3.6.1.4.1.18227.2.1");

        Oid flexsecure = new Oid("2.16.840.1.114027.80.4.1");

        Oid tds = new Oid("2.16.840.1.113894.746875.1.1");

        Oid gridcp = new Oid("2.16.840.1.114027.80.8.1");
        EditTextUtils.addChildren(gridcp, "26", "27", "34", "35");
        EditTextUtils.addChildren(gridcp, "28", "29", "31", "32");
        EditTextUtils.addChildren(gridcp, "33", "40", "41", "42");
        EditTextUtils.addChildren(gridcp, "43", "44", "45", "46");
        EditTextUtils.addChildren(gridcp, "47", "48", "49", "50");
        gridcp.branch("51");
        gridcp.branch("52");
        gridcp.branch("53");

        Oid flexslesserOid = new Oid("2.16.840.1.114027.80.9.1");

        Oid flexsl0 = new Oid("2.16.840.1.114027.80.9.1.0");
        Oid flexsl1 = new Oid("2.16.840.1.114027.80.9.1.1");
        Oid flexsl2 = new Oid("2.16.840.1.114027.80.9.1.2");
        Oid flexsl3 = new Oid("2.16.840.1.114027.80.9.1.3");
        Oid flexsl4 = new Oid("2.16.840.1.114027.80.9.1.4");
        Oid flexsl5 = new Oid("2.16.840.1.114027.80.9.1.5");
        Oid flexsl6 = new Oid("2.16.840.1.114027.80.9.1.6");
        Oid flexsl7 = new Oid("2.16.840.1.114027.80.9.1.7");
        Oid flexsl8 = new Oid("2.16.840.1.114027.80.9.1.8");
        Oid flexsl9 = new Oid("2.16.840.1.114027.80.9.1.9");
        Oid flexsl10 = new Oid("2.16.840.1.114027.80.9.1.10");
        Oid flexsl11 = new Oid("2.16.840.1.114027.80.9.1.11");
        Oid flexsl12 = new Oid("2.16.840.1.114027.80.9.1.12");
        Oid flexsl13 = new Oid("2.16.840.1.114027.80.9.1.13");
        Oid flexsl14 = new Oid("2.16.840.1.114027.80.9.1.14");
        Oid flexsl15 = new Oid("2.16.840.1.114027.80.9.1.15");
        Oid flexsl16 = new Oid("2.16.840.1.114027.80.9.1.16");
        Oid flexsl17 = new Oid("2.16.840.1.114027.80.9.1.17");

        return true;
    }

}
