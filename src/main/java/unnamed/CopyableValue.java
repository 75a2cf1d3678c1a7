/*
 * Base for values that hold one ValueState, which starts as ValueDefaults.EMPTY. Object.clone
 * makes a shallow copy, so a clone shares the same value object. equals and hashCode both depend
 * on that value alone.
 */
package unnamed;

public abstract class CopyableValue implements Cloneable {
    public ValueState value = ValueDefaults.EMPTY;

    public CopyableValue() {
    }

    @Override
    public final CopyableValue clone() {
        try {
            return (CopyableValue) super.clone();
        } catch (CloneNotSupportedException exception) {
            // Cannot occur, because the class implements Cloneable; it is wrapped only so that
            // clone need not declare a checked exception.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CopyableValue) {
            CopyableValue other = (CopyableValue)o;
            return Equality.areEqual(this.value, other.value);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        ValueState v = this.value;
        return v != null ? v.hashCode() : 0;
    }
}
