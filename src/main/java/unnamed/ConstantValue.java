package unnamed;

/**
 * A compile-time constant as it appears in an annotation argument or a const property: the value
 * and, resolved against a module, its type.
 */
public abstract class ConstantValue {
    public final Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }

    public abstract AnnotatedType getType(TransactionSource module);

    public Object getValue() {
        return this.value;
    }

    /**
     * Constants compare by their stored values; an Integer 1 and a Long 1 stay different.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConstantValue)) {
            return false;
        }
        Object otherValue = ((ConstantValue) other).value;
        return this.value == null ? otherValue == null : this.value.equals(otherValue);
    }

    @Override
    public int hashCode() {
        return this.value != null ? this.value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
