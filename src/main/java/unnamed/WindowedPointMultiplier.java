/*
 * Builds the table of precomputed points for windowed tau-adic NAF multiplication on a binary
 * Koblitz curve, as a BouncyCastle PreCompCallback. precompute expands each odd-index row of a
 * fixed digit table into a point made from point and its negation. It then normalizes the whole
 * table in one batch.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.PreCompCallback;
import org.bouncycastle.math.ec.PreCompInfo;
import org.bouncycastle.math.ec.WTauNafPreCompInfo;

public final class WindowedPointMultiplier implements PreCompCallback {
    public final byte variant;
    public final ECPoint.AbstractF2m point;

    public WindowedPointMultiplier(ECPoint.AbstractF2m point, byte variant) {
        this.point = point;
        this.variant = variant;
    }

    @Override
    public final PreCompInfo precompute(PreCompInfo aHolder) {
        // A table already built (WTauNafPreCompInfo) is returned as is, so the table is built only once.
        if (aHolder instanceof WTauNafPreCompInfo) {
            return aHolder;
        }

        WTauNafPreCompInfo holder = new WTauNafPreCompInfo();
        holder.setPreComp(null);

        byte[][] table;
        if (variant == 0) {
            table = TauNafTables.ZERO_PARAMETER_TABLE;
        } else {
            table = TauNafTables.ONE_PARAMETER_TABLE;
        }

        final BigInteger n = TauNafTables.REFERENCE_SCALAR;

        ECPoint.AbstractF2m q = point;
        ECPoint.AbstractF2m r = (ECPoint.AbstractF2m) q.negate();
        ECCurve cv = q.getCurve();

        // There is one slot per odd row: a table of 8 rows gives len 4, with j = 0 filled from q
        // and j = 1, 2, 3 from rows 3, 5 and 7.
        int len = (table.length + 1) >>> 1;
        ECPoint.AbstractF2m[] pointTable = new ECPoint.AbstractF2m[len];
        pointTable[0] = q;

        // Each odd entry of the table is expanded into a point by walking its digits
        for (int i = 3, j = 1; i < table.length; i += 2, ++j) {
            byte[] t = table[i];
            ECPoint.AbstractF2m p = (ECPoint.AbstractF2m) cv.getInfinity();
            int tt = 0;
            // Digits are read from last to first, and tt counts positions since the last nonzero
            // digit; the digits {1, 0, -1} give -q, then tau applied twice, then q added, so the
            // result is tau^2(-q) + q.
            for (int k = t.length - 1; k >= 0; --k) {
                ++tt;
                byte ti = t[k];
                if (ti != 0) {
                    p = (ECPoint.AbstractF2m) p.tauPow(tt);
                    tt = 0;
                    p = (ECPoint.AbstractF2m) p.add(ti > 0 ? q : r);
                }
            }
            if (tt > 0) {
                p = (ECPoint.AbstractF2m) p.tauPow(tt);
            }
            pointTable[j] = p;
        }

        // Brings every entry to normalized form in one batch call instead of one call per point.
        cv.normalizeAll(pointTable, 0, len, null);

        holder.setPreComp(pointTable);
        return holder;
    }
}
