/*
 * Both plain and typed serialization write a bare JSON null and ignore any type information.
 * Equality is by identity and the hash is fixed, so INSTANCE is the only value that compares equal
 * to itself.
 */
package unnamed;

// Singleton value that has no token, writes as JSON null and has empty text.
public final class NullSerializer
        extends BaseSerializer
{
    public static final NullSerializer INSTANCE = new NullSerializer();

    @Override
    public final JacksonToken getJsonToken() {
        return JacksonToken.NOT_AVAILABLE;
    }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider)
    {
        g.writeNull();
    }

    /**
     * Identity equality agrees with the constant hashCode below, because equal objects are always
     * the same object.
     */
    @Override
    public final boolean equals(Object o) {
        return o == this;
    }

    @Override
    public final void serializeWithType(JsonGenerator g,
                                  SerializerProvider provider, TypeSerializer typeSer)
    {
        g.writeNull();
    }

    @Override
    public final int hashCode() {
        return 3;
    }

    @Override
    public final String getText() {
        return "";
    }

    @Override
    public final int getTypeCode() {
        return 4;
    }

    @Override
    public final String toString() {
        return "";
    }
}
