package unnamed;

/**
 * A Byte. Values from -128 to 255 are accepted, so unsigned values wrap as a cast would.
 */
public final class BytePrimitiveAdapter extends TypeAdapter {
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
        if (value > 255 || value < -128) {
            throw new oo2("Lossy conversion from " + value + " to byte; at path " + in.getPath());
        }
        return (byte) value;
    }

    @Override
    public void write(JsonWriter2 out, Object value) {
        if (value == null) {
            out.nullValue();
        } else {
            out.value((long) ((Number) value).byteValue());
        }
    }
}
