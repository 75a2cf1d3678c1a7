/*
 * Reads and writes JSON numbers as Double or Float, depending on the kind given at construction.
 * Any other kind discards the value on read and writes null. In both numeric modes a JSON null and
 * a null object map to each other.
 */
package unnamed;

public final class PrimitiveTypeAdapter extends TypeAdapter {
    // 0 = Double, 1 = Float, otherwise the value is skipped and written as null.
    public final int kind;

    public PrimitiveTypeAdapter(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object read(JsonStreamReader jsonReader) {
        switch (this.kind) {
            case 0:
                // A peek of 9 is consumed with nextNull, so that token gives a null result and
                // never reaches nextDouble.
                if (jsonReader.peek() == 9) {
                    jsonReader.nextNull();
                    return null;
                }
                return Double.valueOf(jsonReader.nextDouble());
            case 1:
                if (jsonReader.peek() == 9) {
                    jsonReader.nextNull();
                    return null;
                }
                // The value is read as a double and then narrowed, so 0.1 comes back as the
                // nearest float.
                return Float.valueOf((float) jsonReader.nextDouble());
            default:
                jsonReader.skipValue();
                return null;
        }
    }

    @Override
    public final void write(JsonStreamWriter jsonWriter, Object obj) {
        Number number;
        switch (this.kind) {
            case 0:
                number = (Number) obj;
                if (number == null) {
                    jsonWriter.nullValue();
                    return;
                }
                double doubleValue = number.doubleValue();
                GsonContext.checkValid(doubleValue);
                jsonWriter.value(doubleValue);
                return;
            case 1:
                Number number2 = (Number) obj;
                if (number2 == null) {
                    jsonWriter.nullValue();
                    return;
                }
                float floatValue = number2.floatValue();
                GsonContext.checkValid(floatValue);
                // A number that is not a Float, such as a Double 0.1, is replaced by its narrowed
                // float value, so the writer gets float precision and not the original double.
                if (!(number2 instanceof Float)) {
                    number2 = Float.valueOf(floatValue);
                }
                jsonWriter.value(number2);
                return;
            default:
                jsonWriter.nullValue();
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            // Only kind 2 reports a name of its own.
            case 2:
                return "AnonymousOrNonStaticLocalClassAdapter";
            default:
                return super.toString();
        }
    }
}
