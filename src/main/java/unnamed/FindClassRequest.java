package unnamed;

/**
 * Asks a package scope for a class by name, with the Java class when the caller has it already.
 * Requests compare by name only, so a cached answer serves both forms.
 */
public final class FindClassRequest {
    public final UnderlyingName a;
    public final JavaClassRef b;

    public FindClassRequest(UnderlyingName name, JavaClassRef javaClass) {
        this.a = name;
        this.b = javaClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FindClassRequest && this.a.equals(((FindClassRequest) other).a);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }
}
