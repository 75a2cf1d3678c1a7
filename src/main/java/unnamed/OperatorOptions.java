package unnamed;

import java.util.Set;

/**
 * How a type is used where it is resolved, whether associated ranges go along and which entries
 * were already visited. Immutable; two options with the same values are equal.
 */
public final class OperatorOptions {
    public final int usage;
    public final boolean includeOnListOperators;
    public final boolean withAssosiatedRanges;
    /**
     * Entries already visited on the way here, so a recursive walk stops at them; null when none.
     */
    public final Set except;

    /**
     * The mask marks arguments the caller left at their defaults; the values passed already are
     * those defaults, so it is not read again.
     */
    public OperatorOptions(int usage, boolean includeOnListOperators, boolean withAssosiatedRanges, Set except, int mask) {
        this.usage = usage;
        this.includeOnListOperators = includeOnListOperators;
        this.withAssosiatedRanges = withAssosiatedRanges;
        this.except = except;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OperatorOptions)) {
            return false;
        }
        OperatorOptions that = (OperatorOptions) other;
        return this.usage == that.usage && this.includeOnListOperators == that.includeOnListOperators
                && this.withAssosiatedRanges == that.withAssosiatedRanges
                && (this.except == null ? that.except == null : this.except.equals(that.except));
    }

    @Override
    public int hashCode() {
        int result = this.usage;
        result = result * 31 + (this.includeOnListOperators ? 1 : 0);
        result = result * 31 + (this.withAssosiatedRanges ? 1 : 0);
        return result * 31 + (this.except == null ? 0 : this.except.hashCode());
    }

    @Override
    public String toString() {
        return "OperatorOptions(usage=" + this.usage + ", includeOnListOperators=" + this.includeOnListOperators
                + ", withAssosiatedRanges=" + this.withAssosiatedRanges + ", except=" + this.except + ")";
    }
}
