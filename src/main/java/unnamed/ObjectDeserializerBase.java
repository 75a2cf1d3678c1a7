package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ContainerNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

/**
 * Base of the deserializers that read JSON into tree nodes. Nested containers are filled through
 * a NodeStack, not by recursion. Reading into an existing node merges: nested objects are merged
 * when mergeObjects is set, arrays are appended to when mergeArrays is set, anything else is
 * replaced.
 */
public abstract class ObjectDeserializerBase extends StdDeserializer<Object> {
    public final Boolean supportsUpdates;
    public final boolean mergeArrays;
    public final boolean mergeObjects;

    public ObjectDeserializerBase(Class<?> valueClass, Boolean supportsUpdates) {
        super(valueClass);
        this.supportsUpdates = supportsUpdates;
        this.mergeArrays = true;
        this.mergeObjects = true;
    }

    public ObjectDeserializerBase(ObjectDeserializerBase base, boolean mergeArrays, boolean mergeObjects) {
        super(base);
        this.supportsUpdates = base.supportsUpdates;
        this.mergeArrays = mergeArrays;
        this.mergeObjects = mergeObjects;
    }

    /** A copy with the given merge settings. */
    public abstract ObjectDeserializerBase withOptions(boolean mergeArrays, boolean mergeObjects);

    @Override
    public Boolean supportsUpdate(DeserializationConfig config) {
        return supportsUpdates;
    }

    @Override
    public Object deserializeWithType(JsonParser p, DeserializationContext ctxt, TypeDeserializer typeDeserializer) throws IOException {
        return typeDeserializer.deserializeTypedFromAny(p, ctxt);
    }

    /** Reads the object the parser is at (on its start token) into the given new node. */
    public final void populateFields(JsonParser p, DeserializationContext ctxt, JsonNodeFactory nodeFactory,
            NodeStack stack, ObjectNode node) throws IOException {
        fill(p, ctxt, nodeFactory, stack, node, p.nextToken());
    }

    /** Reads an object whose start was already read (the parser is on its first field name). */
    public final ObjectNode deserializeFields(JsonParser p, DeserializationContext ctxt, JsonNodeFactory nodeFactory,
            NodeStack stack) throws IOException {
        ObjectNode node = nodeFactory.objectNode();
        fill(p, ctxt, nodeFactory, stack, node, p.currentToken());
        return node;
    }

    /**
     * Reads the object the parser is at (its start or first field name) into an existing node,
     * merging with what the node holds.
     */
    public final JsonNode deserializeObject(JsonParser p, DeserializationContext ctxt, ObjectNode node, NodeStack stack) throws IOException {
        JsonNodeFactory nodeFactory = ctxt.getNodeFactory();
        JsonToken t = p.hasToken(JsonToken.START_OBJECT) ? p.nextToken() : p.currentToken();
        for (; t == JsonToken.FIELD_NAME; t = p.nextToken()) {
            String name = p.currentName();
            JsonToken valueToken = p.nextToken();
            JsonNode old = node.get(name);
            if (old instanceof ObjectNode && valueToken == JsonToken.START_OBJECT && mergeObjects) {
                deserializeObject(p, ctxt, (ObjectNode) old, stack);
            } else if (old instanceof ArrayNode && valueToken == JsonToken.START_ARRAY && mergeArrays) {
                ArrayNode added = nodeFactory.arrayNode();
                fill(p, ctxt, nodeFactory, stack, added, p.nextToken());
                ((ArrayNode) old).addAll(added);
            } else {
                node.replace(name, readValue(p, ctxt, nodeFactory, stack, valueToken));
            }
        }
        return node;
    }

    /** The value at the given token: a whole container or a single value. */
    public final JsonNode readValue(JsonParser p, DeserializationContext ctxt, JsonNodeFactory nodeFactory,
            NodeStack stack, JsonToken t) throws IOException {
        if (t == JsonToken.START_OBJECT) {
            ObjectNode node = nodeFactory.objectNode();
            fill(p, ctxt, nodeFactory, stack, node, p.nextToken());
            return node;
        }
        if (t == JsonToken.START_ARRAY) {
            ArrayNode node = nodeFactory.arrayNode();
            fill(p, ctxt, nodeFactory, stack, node, p.nextToken());
            return node;
        }
        return scalar(p, ctxt, nodeFactory, t);
    }

    /**
     * Fills root and every container opened inside it, up to root's end. t is the first token
     * inside root (a field name or value, or root's end).
     */
    public final void fill(JsonParser p, DeserializationContext ctxt, JsonNodeFactory nodeFactory,
            NodeStack stack, ContainerNode<?> root, JsonToken t) throws IOException {
        int base = stack.top;
        stack.push(root);
        ContainerNode<?> current = root;
        while (true) {
            if (current instanceof ObjectNode) {
                if (t == JsonToken.FIELD_NAME) {
                    String name = p.currentName();
                    t = p.nextToken();
                    JsonNode child = newChild(p, ctxt, nodeFactory, t);
                    JsonNode old = ((ObjectNode) current).replace(name, child);
                    if (old != null && ctxt.isEnabled(DeserializationFeature.FAIL_ON_READING_DUP_TREE_KEY)) {
                        ctxt.reportInputMismatch(JsonNode.class,
                                "Duplicate field '%s' for `ObjectNode`: not allowed when `DeserializationFeature.FAIL_ON_READING_DUP_TREE_KEY` enabled",
                                name);
                    }
                    if (child instanceof ContainerNode) {
                        current = (ContainerNode<?>) child;
                        stack.push(current);
                    }
                    t = p.nextToken();
                    continue;
                }
                if (t != JsonToken.END_OBJECT) {
                    ctxt.handleUnexpectedToken(ObjectNode.class, p);
                    return;
                }
            } else {
                if (t != JsonToken.END_ARRAY) {
                    if (t == null) {
                        ctxt.handleUnexpectedToken(ArrayNode.class, p);
                        return;
                    }
                    JsonNode child = newChild(p, ctxt, nodeFactory, t);
                    ((ArrayNode) current).add(child);
                    if (child instanceof ContainerNode) {
                        current = (ContainerNode<?>) child;
                        stack.push(current);
                    }
                    t = p.nextToken();
                    continue;
                }
            }
            // current is complete: go back to its parent, or stop at root
            current = stack.popAndPeek();
            if (stack.top == base) {
                return;
            }
            t = p.nextToken();
        }
    }

    /** An empty container for a start token (filled later from the stack), else the value. */
    private JsonNode newChild(JsonParser p, DeserializationContext ctxt, JsonNodeFactory nodeFactory, JsonToken t) throws IOException {
        if (t == JsonToken.START_OBJECT) {
            return nodeFactory.objectNode();
        }
        if (t == JsonToken.START_ARRAY) {
            return nodeFactory.arrayNode();
        }
        return scalar(p, ctxt, nodeFactory, t);
    }

    /** The node of a single value token. */
    public final JsonNode scalar(JsonParser p, DeserializationContext ctxt, JsonNodeFactory nodeFactory, JsonToken t) throws IOException {
        if (t == null) {
            return (JsonNode) ctxt.handleUnexpectedToken(JsonNode.class, p);
        }
        switch (t) {
            case VALUE_STRING:
                return nodeFactory.textNode(p.getText());
            case VALUE_NUMBER_INT:
                if (ctxt.isEnabled(DeserializationFeature.USE_BIG_INTEGER_FOR_INTS)) {
                    return nodeFactory.numberNode(p.getBigIntegerValue());
                }
                switch (p.getNumberType()) {
                    case INT:
                        return nodeFactory.numberNode(p.getIntValue());
                    case LONG:
                        return nodeFactory.numberNode(p.getLongValue());
                    default:
                        return nodeFactory.numberNode(p.getBigIntegerValue());
                }
            case VALUE_NUMBER_FLOAT:
                if (ctxt.isEnabled(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                    return nodeFactory.numberNode(p.getDecimalValue());
                }
                return nodeFactory.numberNode(p.getDoubleValue());
            case VALUE_TRUE:
                return nodeFactory.booleanNode(true);
            case VALUE_FALSE:
                return nodeFactory.booleanNode(false);
            case VALUE_NULL:
                return nodeFactory.nullNode();
            case VALUE_EMBEDDED_OBJECT:
                Object value = p.getEmbeddedObject();
                if (value == null) {
                    return nodeFactory.nullNode();
                }
                if (value instanceof byte[]) {
                    return nodeFactory.binaryNode((byte[]) value);
                }
                if (value instanceof JsonNode) {
                    return (JsonNode) value;
                }
                return nodeFactory.pojoNode(value);
            default:
                return (JsonNode) ctxt.handleUnexpectedToken(handledType(), p);
        }
    }
}
