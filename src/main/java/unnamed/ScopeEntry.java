package unnamed;

/**
 * One "name/detail" pair of a scope summary. Entries live in sets, so two with the same name and
 * detail are the same entry.
 */
public final class ScopeEntry {
    public final String name;
    public final String detail;

    public ScopeEntry(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScopeEntry)) {
            return false;
        }
        ScopeEntry that = (ScopeEntry) other;
        return this.name.equals(that.name) && this.detail.equals(that.detail);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() * 1000003 ^ this.detail.hashCode();
    }
}
