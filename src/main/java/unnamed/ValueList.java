/*
 * A JSON array value backed by an ArrayList. Adding null, either as an element or as a string,
 * stores JsonNull instead, so these methods never add null. The scalar accessors treat the array
 * as a holder of exactly one value and delegate to that value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ValueList extends JsonValue implements Iterable<JsonValue>
{
    public final ArrayList elements;

    public ValueList() {
        this.elements = new ArrayList();
    }

    public void addValue(final JsonValue jsonElement) {
        JsonValue jsonElement2 = jsonElement;
        if (jsonElement == null) {
            jsonElement2 = JsonNull.INSTANCE;
        }
        this.elements.add(jsonElement2);
    }

    public void addString(final String s) {
        JsonValue jsonElement;
        if (s == null) {
            jsonElement = JsonNull.INSTANCE;
        }
        else {
            jsonElement = new JsonPrimitive(s);
        }
        this.elements.add(jsonElement);
    }

    @Override
    public Iterator iterator() {
        return this.elements.iterator();
    }

    /**
     * An index outside 0 to size-1 throws IndexOutOfBoundsException from ArrayList.get.
     */
    public JsonValue getElement(final int i) {
        return (JsonValue)this.elements.get(i);
    }

    /**
     * An empty array or one with two elements throws IllegalStateException naming the size, for
     * example "Array must have size 1, but has size 0".
     */
    public JsonValue getSingle() {
        final ArrayList elements = this.elements;
        if (elements.size() == 1) {
            return (JsonValue)elements.get(0);
        }
        throw new IllegalStateException("Array must have size 1, but has size " + elements.size());
    }

    @Override
    public boolean asBoolean() {
        return this.getSingle().asBoolean();
    }

    @Override
    public double asDouble() {
        return this.getSingle().asDouble();
    }

    @Override
    public int asInt() {
        return this.getSingle().asInt();
    }

    @Override
    public long asLong() {
        return this.getSingle().asLong();
    }

    @Override
    public String asString() {
        return this.getSingle().asString();
    }

    @Override
    public boolean equals(final Object o) {
        // Two lists are equal when their elements are equal in the same order, as ArrayList.equals
        // decides.
        return o == this || (o instanceof ValueList && ((ValueList)o).elements.equals(this.elements));
    }

    @Override
    public int hashCode() {
        return this.elements.hashCode();
    }
}
