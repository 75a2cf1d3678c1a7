/*
 * A JSON object node storing named members in a JsonFieldMap. put stores JsonNull in place of a
 * null value, the typed putters wrap Java values as primitives before calling put, and the getters
 * cast whatever is stored under a name to the requested node type.
 */
package unnamed;

public final class JsonObject extends JsonValue {
    public final JsonFieldMap members = new JsonFieldMap(false);

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash depend only on the member map, so two objects with equal members
        // compare equal.
        return obj == this || (obj instanceof JsonObject && ((JsonObject) obj).members.equals(this.members));
    }

    @Override
    public final int hashCode() {
        return this.members.hashCode();
    }

    public final void put(String name, JsonValue jsonValue) {
        JsonFieldMap members = this.members;
        // A null value is stored as JsonNull.INSTANCE, so the name is present with a JSON null
        // rather than absent.
        if (jsonValue == null) {
            jsonValue = JsonNull.INSTANCE;
        }
        members.put(name, jsonValue);
    }

    public final void putBoolean(String name, Boolean bool) {
        // Unlike putNumber and putString, a null Boolean is not turned into JsonNull here but
        // passed into a JsonPrimitive.
        put(name, new JsonPrimitive(bool));
    }

    public final void putNumber(String name, Number number) {
        put(name, number == null ? JsonNull.INSTANCE : new JsonPrimitive(number));
    }

    public final void putString(String name, String string) {
        put(name, string == null ? JsonNull.INSTANCE : new JsonPrimitive(string));
    }

    public final JsonValue getElement(String memberName) {
        return (JsonValue) members.get(memberName);
    }

    public final ValueList getArray(String memberName) {
        // The cast throws ClassCastException when the member holds a different node type.
        return (ValueList) members.get(memberName);
    }

    public final JsonObject getObject(String memberName) {
        return (JsonObject) members.get(memberName);
    }
}
