package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A JSON array. The add methods store a null as JsonNull, so they never add a null element.
 */
public final class ValueList extends JsonElement implements Iterable<JsonElement>
{
    public final ArrayList elements;

    public ValueList() {
        this.elements = new ArrayList();
    }

    public void addValue(final JsonElement jsonElement) {
        JsonElement jsonElement2 = jsonElement;
        if (jsonElement == null) {
            jsonElement2 = JsonNull.INSTANCE;
        }
        this.elements.add(jsonElement2);
    }

    public void addString(final String s) {
        JsonElement jsonElement;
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
        // The iterator runs over the live list, so removing through it changes this array.
        return this.elements.iterator();
    }

    public JsonElement getElement(final int i) {
        // An index out of range throws IndexOutOfBoundsException.
        return (JsonElement)this.elements.get(i);
    }

    /**
     * Scalar getters work only on a one-element array; any other size throws
     * IllegalStateException.
     */
    public JsonElement getSingle() {
        final ArrayList elements = this.elements;
        if (elements.size() == 1) {
            return (JsonElement)elements.get(0);
        }
        throw new IllegalStateException(HashCombiner.withPrefix(elements.size(), "Array must have size 1, but has size "));
    }

    @Override
    public boolean getAsBoolean() {
        return this.getSingle().getAsBoolean();
    }

    @Override
    public double getAsDouble() {
        return this.getSingle().getAsDouble();
    }

    @Override
    public int getAsInt() {
        return this.getSingle().getAsInt();
    }

    @Override
    public long getAsLong() {
        return this.getSingle().getAsLong();
    }

    @Override
    public String getAsString() {
        return this.getSingle().getAsString();
    }

    @Override
    public boolean equals(final Object o) {
        // Two arrays are equal when their elements are equal in the same order.
        return o == this || (o instanceof ValueList && ((ValueList)o).elements.equals(this.elements));
    }

    @Override
    public int hashCode() {
        return this.elements.hashCode();
    }
}
