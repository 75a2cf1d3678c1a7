/*
 * Writes Java int arrays to a JSON generator. serialize normally writes a bracketed array of
 * numbers, but a one-element array becomes a bare number when shouldUnwrapSingle allows it.
 * serializeContents writes only the elements, for a caller that opens and closes the array itself.
 * withResolved makes a configured copy, and an array counts as empty at length zero.
 */
package unnamed;

public final class IntArraySerializer extends ArraySerializerBase {
    static {
        TypeFactory.defaultInstance().constructType(int.class);
    }

    public IntArraySerializer(Class<?> componentType) {
        super(componentType);
    }

    /**
     * Copies src with a property and an unwrapSingle setting; used by withResolved.
     */
    public IntArraySerializer(ArraySerializerBase src, TypedProvider property, Boolean unwrapSingle) {
        super(src, property, unwrapSingle);
    }

    @Override
    public final void serialize(Object contents, JsonGenerator generator, SerializerProvider provider) {
        int[] array = (int[]) contents;
        final int len = array.length;
        // Example: with unwrapping on, {7} is written as 7 rather than [7]. Arrays of length 0 or
        // 2+ always take the bracketed path.
        if (len == 1 && shouldUnwrapSingle(provider)) {
            for (final int value : array)
                generator.writeNumber(value);
            return;
        }
        generator.getClass();
        final int numInput = array.length;
        JsonGenerator.checkArrayLength(numInput, len);
        // The array itself is passed as the value being written when the JSON array is opened.
        generator.writeStartArray(array);
        for (final int value : array)
            generator.writeNumber(value);
        generator.writeEndArray();
    }

    @Override
    public final void serializeContents(Object contents, JsonGenerator generator, SerializerProvider provider) {
        final int[] array = (int[]) contents;
        for (final int value : array)
            generator.writeNumber(value);
    }

    @Override
    public final ValueSerializer withResolved(TypedProvider property, Boolean unwrapSingle) {
        return new IntArraySerializer(this, property, unwrapSingle);
    }

    @Override
    public final UnwrappingSerializer unwrappingSerializer(TypeSerializer transformer) {
        // Returns this instance as is and ignores the transformer.
        return this;
    }

    @Override
    public final boolean isEmpty(SerializerProvider provider, Object contents) {
        return ((int[]) contents).length == 0;
    }
}
