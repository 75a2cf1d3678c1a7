/*
 * An immutable result that carries one integer reason code. Equality, hashing and the text form
 * all depend only on that code, so two instances with the same reason compare equal and can
 * replace each other as map keys.
 */
package unnamed;

public final class ConstraintsNotMetResult extends ConstraintsBase {
    public final int reason;

    public ConstraintsNotMetResult(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ConstraintsNotMetResult)) return false;
        ConstraintsNotMetResult constraintsNotMetResult = (ConstraintsNotMetResult) object;
        return this.reason == constraintsNotMetResult.reason;
    }

    @Override
    public final int hashCode() { return Integer.hashCode(this.reason); }

    @Override
    public final String toString() { return EditTextUtils.append(new StringBuilder("ConstraintsNotMet(reason="), this.reason, ')'); }
}
