package unnamed;

/**
 * Base of the elements of binary fields GF(2^m). In characteristic two every element is its own
 * negative and squaring is linear, which gives the generic square root, trace and half-trace
 * here; subclasses override them with faster limb arithmetic where they have it.
 */
public abstract class FieldElement extends AccountKeyLookup {

    public FieldElement(int kind) {
        super(kind);
    }

    /** x + x = 0 in characteristic two, so -x = x. */
    @Override
    public AccountKeyLookup negate() {
        return this;
    }

    /** Squaring m times is the identity on GF(2^m), so squaring m - 1 times gives the root. */
    @Override
    public AccountKeyLookup sqrt() {
        return squareN(getFieldSize() - 1);
    }

    /** Elements are kept reduced, so there is nothing to normalise. */
    public AccountKeyLookup normalize() {
        return this;
    }

    public AccountKeyLookup toPackedLimbs() {
        return sqrt();
    }

    public boolean supportsFastInverse() {
        return false;
    }

    public int toInt() {
        return testBitZero() ? 1 : 0;
    }

    /** this*b - x*y; subtraction equals addition here. */
    public AccountKeyLookup multiplyAddReduced(AccountKeyLookup b, AccountKeyLookup x, AccountKeyLookup y) {
        return multiplyAdd(b, x, y);
    }

    /** this*a + b*c. */
    public AccountKeyLookup multiplyAddProduct(AccountKeyLookup a, AccountKeyLookup b, AccountKeyLookup c) {
        return multiply(a).add(b.multiply(c));
    }

    /** this*x - y*z, the same as the sum in characteristic two. */
    public AccountKeyLookup multiplyPlusProduct(AccountKeyLookup x, AccountKeyLookup y, AccountKeyLookup z) {
        return multiplyAddProduct(x, y, z);
    }

    /** this^2 + b*c. */
    public AccountKeyLookup multiplyShiftedAdd(AccountKeyLookup b, AccountKeyLookup c) {
        return squareAddProduct(b, c);
    }

    /** this*b + aY*bY. */
    public AccountKeyLookup multiplyAddRaw(AccountKeyLookup b, AccountKeyLookup aY, AccountKeyLookup bY) {
        return multiplyAddProduct(b, aY, bY);
    }

    public AccountKeyLookup squareRepeated(int k) {
        return squareN(k);
    }

    /** True where the subclass computes the trace from a few fixed bits. */
    public boolean isBinary() {
        return false;
    }

    public boolean isImmutable() {
        return false;
    }

    public int getBit() {
        return testBitZero() ? 1 : 0;
    }

    /** Tr(x) = x + x^2 + x^4 + ... + x^(2^(m-1)), which is always 0 or 1. */
    public int trace() {
        int m = getFieldSize();
        AccountKeyLookup tr = this;
        for (int i = 1; i < m; i++) {
            tr = tr.square().add(this);
        }
        if (tr.isZero()) {
            return 0;
        }
        if (tr.isOne()) {
            return 1;
        }
        throw new IllegalStateException("Internal error in trace calculation");
    }

    /**
     * H(x) = x + x^4 + x^16 + ... + x^(4^((m-1)/2)); defined for odd m only, where it solves
     * z^2 + z = x whenever Tr(x) = 0.
     */
    public AccountKeyLookup halfTrace() {
        int m = getFieldSize();
        if ((m & 1) == 0) {
            throw new IllegalStateException("Half-trace only defined for odd m");
        }
        int n = (m + 1) >>> 1;
        AccountKeyLookup ht = this;
        for (int i = 1; i < n; i++) {
            ht = ht.squareN(2).add(this);
        }
        return ht;
    }

    /** A root z of z^2 + z = this, or null when the equation has none (trace 1). */
    public AccountKeyLookup solveQuadratic() {
        if (trace() != 0) {
            return null;
        }
        return halfTrace();
    }
}
