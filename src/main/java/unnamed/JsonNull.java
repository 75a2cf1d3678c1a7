package unnamed;

/**
 * The JSON null value. One shared instance is used, but every JsonNull equals every other.
 */
public final class JsonNull extends JsonValue {
    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public boolean equals(Object other) {
        return other instanceof JsonNull;
    }

    @Override
    public int hashCode() {
        return JsonNull.class.hashCode();
    }
}
