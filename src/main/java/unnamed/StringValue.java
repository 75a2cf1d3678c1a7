/*
 * A non-null string wrapper whose string form, hash code and equality are those of the wrapped
 * string.
 */
package unnamed;

public final class StringValue
{
    public final String value;

    public StringValue(final String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StringValue)) {
            return false;
        }
        final StringValue stringValue = (StringValue)o;
        // The two XORs with true cancel out, leaving the plain areEqual result.
        return Intrinsics.areEqual(this.value, stringValue.value) ^ true ^ true;
    }
}
