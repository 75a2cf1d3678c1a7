package unnamed;

/**
 * A simple declaration name. A special name is written in angle brackets ("<init>",
 * "<Error class: ...>") and never collides with a name from source.
 */
public final class UnderlyingName implements Comparable<UnderlyingName> {
    public final String name;
    public final boolean special;

    private UnderlyingName(String name, boolean special) {
        this.name = name;
        this.special = special;
    }

    /**
     * A plain name; angle brackets are not allowed here because they mark special names.
     */
    public static UnderlyingName identifier(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (name.startsWith("<")) {
            throw new IllegalArgumentException("Identifier expected, got special name: " + name);
        }
        return new UnderlyingName(name, false);
    }

    /**
     * A name in angle brackets, such as "<init>".
     */
    public static UnderlyingName special(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (!name.startsWith("<")) {
            throw new IllegalArgumentException("special name must start with '<': " + name);
        }
        return new UnderlyingName(name, true);
    }

    /**
     * A name as it is written: special when it starts with '<', plain otherwise.
     */
    public static UnderlyingName fromString(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return name.startsWith("<") ? special(name) : identifier(name);
    }

    /**
     * Same as fromString; the short form the declaration builders use.
     */
    public static UnderlyingName of(String name) {
        return fromString(name);
    }

    /**
     * A name that a JVM class or member may carry: not empty and free of the characters the JVM
     * reserves in names ('.', '/', '\\', '<').
     */
    public static boolean isValidIdentifier(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        if (name.length() == 0 || name.startsWith("<")) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '.' || c == '/' || c == '\\') {
                return false;
            }
        }
        return true;
    }

    public String asString() {
        return this.name;
    }

    /**
     * The plain name; a special name has none.
     */
    public String getIdentifier() {
        if (this.special) {
            throw new IllegalStateException("not identifier: " + this);
        }
        return this.name;
    }

    public boolean isSpecial() {
        return this.special;
    }

    @Override
    public int compareTo(UnderlyingName that) {
        return this.name.compareTo(that.name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnderlyingName)) {
            return false;
        }
        UnderlyingName that = (UnderlyingName) other;
        return this.special == that.special && this.name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() * 31 + (this.special ? 1 : 0);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
