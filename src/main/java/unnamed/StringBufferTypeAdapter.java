/*
 * Converts StringBuffer values to and from JSON strings. A JSON null token reads as null, and a
 * null buffer is written as a JSON null value.
 */
package unnamed;

public class StringBufferTypeAdapter extends TypeAdapter {
    @Override // unnamed.TypeAdapter
    public final Object read(JsonStreamReader in) {
        // 9 marks a JSON null token
        if (in.peek() != 9) {
            return new StringBuffer(in.nextString());
        }
        in.nextNull();
        return null;
    }

    @Override // unnamed.TypeAdapter
    public final void write(JsonStreamWriter out, Object value) {
        StringBuffer stringBuffer = (StringBuffer) value;
        out.value(stringBuffer == null ? null : stringBuffer.toString());
    }
}
