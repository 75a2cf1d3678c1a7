package unnamed;

/**
 * A number narrower than int. Values from the signed minimum to the unsigned maximum are
 * accepted, so unsigned values wrap as a cast would.
 */
public abstract class NarrowIntAdapter extends TypeAdapter {
    private final int min;
    private final int max;
    /** The Java type named in the lossy-conversion error. */
    private final String typeName;

    protected NarrowIntAdapter(int min, int max, String typeName) {
        this.min = min;
        this.max = max;
        this.typeName = typeName;
    }

    /** The value cast to the adapter's type, boxed. */
    protected abstract Number narrow(int value);

    @Override
    public Object read(JsonStreamReader in) {
        if (in.peek() == JsonStreamReader.NULL) {
            in.nextNull();
            return null;
        }
        int value;
        try {
            value = in.nextInt();
        } catch (NumberFormatException e) {
            throw new JsonShapeException(e);
        }
        if (value > max || value < min) {
            throw new JsonShapeException("Lossy conversion from " + value + " to " + typeName + "; at path " + in.getPath());
        }
        return narrow(value);
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(narrow(((Number) value).intValue()).longValue());
        }
    }
}
