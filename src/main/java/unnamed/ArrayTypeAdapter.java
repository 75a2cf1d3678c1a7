package unnamed;

import java.util.List;

/**
 * A JSON array as an Object[] of plain Java values (see ObjectTypeAdapter); writing takes any array.
 */
public final class ArrayTypeAdapter extends TypeAdapter {
    private final ObjectTypeAdapter elements = new ObjectTypeAdapter();

    @Override
    public Object read(JsonStreamReader in) {
        if (in.peek() == JsonStreamReader.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() != JsonStreamReader.BEGIN_ARRAY) {
            throw new JsonShapeException("Expected an array but was " + JsonStreamReader.tokenName(in.peek()) + "; at path " + in.getPath());
        }
        return ((List) this.elements.read(in)).toArray();
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        this.elements.write(out, value);
    }
}
