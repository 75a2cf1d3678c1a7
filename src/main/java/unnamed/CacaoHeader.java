package unnamed;

/**
 * The header of a CACAO: value is its format name, for example "eip4361" for a
 * Sign-In-With-Ethereum message.
 */
public final class CacaoHeader {
    public final String value;

    public CacaoHeader(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof CacaoHeader && Checks.areEqual(value, ((CacaoHeader) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "Header(t=" + value + ')';
    }
}
