package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object node. Its entries keep insertion order, so it is written back with its fields in
 * the order they were added.
 */
public class MapNode extends BaseNode {
    public final LinkedHashMap<String, DataNode> entries = new LinkedHashMap<>();

    public MapNode() {
    }

    @Override
    public JacksonToken getJsonToken() {
        return JacksonToken.START_OBJECT;
    }

    @Override
    public void write(JsonGenerator generator, SerializerProvider provider) {
        generator.writeStartObject(this);
        for (Map.Entry<String, DataNode> entry : entries.entrySet()) {
            generator.writeFieldName(entry.getKey());
            entry.getValue().write(generator, provider);
        }
        generator.writeEndObject();
    }
}
