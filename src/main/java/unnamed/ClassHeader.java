package unnamed;

/**
 * The part of a class file's Kotlin metadata that says what the file is. For a multifile class
 * part, extraString is the internal name ("a/b/C") of the facade class it belongs to.
 */
public final class ClassHeader {
    public final ClassHeaderKind kind;
    public final String extraString;

    public ClassHeader(ClassHeaderKind kind, String extraString) {
        this.kind = kind;
        this.extraString = extraString;
    }
}
