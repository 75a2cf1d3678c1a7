package unnamed;

import java.math.BigInteger;

/**
 * Window-4 tau-adic NAF expansions of the odd residues alpha_u, one table per curve parameter
 * a (0 or 1) of a Koblitz curve. Row i holds the digits of alpha_i; even rows are unused.
 */
public final class TauNafTables {
    public static final byte[][] ZERO_PARAMETER_TABLE = {
        null, { 1 }, null, { -1, 0, 1 }, null, { 1, 0, 1 }, null, { -1, 0, 0, 1 }
    };

    public static final byte[][] ONE_PARAMETER_TABLE = {
        null, { 1 }, null, { -1, 0, 1 }, null, { 1, 0, 1 }, null, { -1, 0, 0, -1 }
    };

    /** 2^w for the window width w = 4: digits of the expansion are taken modulo this. */
    public static final BigInteger REFERENCE_SCALAR = BigInteger.valueOf(16);

    private TauNafTables() {
    }
}
