package unnamed;

/**
 * An Integer; numbers with a fraction or out of int range are rejected.
 */
public final class IntegerPrimitiveAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        if (in.peek() == JsonStreamReader.NULL) {
            in.nextNull();
            return null;
        }
        try {
            return in.nextInt();
        } catch (NumberFormatException e) {
            throw new JsonShapeException(e);
        }
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        if (value == null) {
            out.nullValue();
        } else {
            out.value((long) ((Number) value).intValue());
        }
    }
}
