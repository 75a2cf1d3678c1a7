package unnamed;

/**
 * A Short. Values from -32768 to 65535 are accepted, so unsigned values wrap as a cast would.
 */
public final class ShortPrimitiveAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader2 in) {
        if (in.peek() == JsonReader2.NULL) {
            in.nextNull();
            return null;
        }
        int value;
        try {
            value = in.nextInt();
        } catch (NumberFormatException e) {
            throw new oo2(e);
        }
        if (value > 65535 || value < -32768) {
            throw new oo2("Lossy conversion from " + value + " to short; at path " + in.getPath());
        }
        return (short) value;
    }

    @Override
    public void write(JsonWriter2 out, Object value) {
        if (value == null) {
            out.nullValue();
        } else {
            out.value((long) ((Number) value).shortValue());
        }
    }
}
