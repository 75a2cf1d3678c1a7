package unnamed;

import java.math.BigInteger;

public final class WindowedPointMultiplier implements PrecomputationCallback {
    public final byte variant;
    public final BinaryFieldPoint point;

    public WindowedPointMultiplier(BinaryFieldPoint point, byte variant) {
        this.point = point;
        this.variant = variant;
    }

    @Override
    public final PrecomputedInfo precompute(PrecomputedInfo aHolder) {
        // An AssetHolder passed in is returned as is, so the table is built only once.
        if (aHolder instanceof AssetHolder) {
            return aHolder;
        }

        AssetHolder holder = new AssetHolder();
        holder.assets = null;

        byte[][] table;
        if (variant == 0) {
            table = TauNafTables.ZERO_PARAMETER_TABLE;
        } else {
            table = TauNafTables.ONE_PARAMETER_TABLE;
        }

        final BigInteger n = TauNafTables.REFERENCE_SCALAR;

        BinaryFieldPoint q = point;
        BinaryFieldPoint r = (BinaryFieldPoint) q.negate();
        BinaryCurve cv = q.curve;

        // Each point entry comes from one odd-indexed digit row, so a table length of 16 gives 8
        // points.
        int len = (table.length + 1) >>> 1;
        BinaryFieldPoint[] pointTable = new BinaryFieldPoint[len];
        pointTable[0] = q;

        // Each odd entry of the table is expanded into a point by walking its digits
        for (int i = 3, j = 1; i < table.length; i += 2, ++j) {
            byte[] t = table[i];
            BinaryFieldPoint p = (BinaryFieldPoint) cv.getInfinity();
            int tt = 0;
            // Digits are read from the last index down; tt counts the tau applications still owed
            // before the next addition.
            for (int k = t.length - 1; k >= 0; --k) {
                ++tt;
                byte ti = t[k];
                if (ti != 0) {
                    p = (BinaryFieldPoint) p.tauPow(tt);
                    tt = 0;
                    // A negative digit adds the negated point r instead of q.
                    p = (BinaryFieldPoint) p.add(ti > 0 ? q : r);
                }
            }
            // Tau applications left over after the last nonzero digit are applied here.
            if (tt > 0) {
                p = (BinaryFieldPoint) p.tauPow(tt);
            }
            pointTable[j] = p;
        }

        // All entries are normalized together in one batch after they are built.
        cv.normalizeAll(pointTable, 0, len, null);

        holder.assets = pointTable;
        return holder;
    }
}
