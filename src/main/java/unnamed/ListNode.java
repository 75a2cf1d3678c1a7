/*
 * Serializes an array node: write opens the array, has each element node write itself through the
 * same generator and provider, so nested nodes recurse, then closes it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A JSON array node; its elements are written in list order.
 */
public class ListNode extends BaseNode {
    public final ArrayList<DataNode> elements = new ArrayList<>();

    public ListNode() {
    }

    @Override
    public JacksonToken getJsonToken() {
        return JacksonToken.START_ARRAY;
    }

    @Override
    public void write(JsonGenerator generator, SerializerProvider provider) {
        generator.writeStartArray(this);
        for (DataNode element : elements) {
            element.write(generator, provider);
        }
        // Closed only after every element has been written, so nested values land inside this
        // array.
        generator.writeEndArray();
    }
}
