package unnamed;

@SuppressWarnings("unchecked")
public final class ObjectNodeDeserializer extends ObjectDeserializerBase
{
	/**
	 * Shared default instance; withOptions returns a new copy, so this one keeps its settings.
	 */
	public static final ObjectNodeDeserializer INSTANCE = new ObjectNodeDeserializer(JsonObjectNode.class, Boolean.TRUE);
	
	@Override
	public final DeserializerBase withOptions(boolean mergeArrays, boolean mergeObjects) {
		return new ObjectNodeDeserializer(this, mergeArrays, mergeObjects);
	}
	
	@Override
	public final Object deserialize(JsonParser parser, NodeDeserializationContext context, Object value) {
		// Merges into the given node in place; value must be a JsonObjectNode.
		JsonObjectNode node = (JsonObjectNode) value;
		
		if (parser.isStartObject() || parser.isAtToken(JsonTokenType.FIELD_NAME)) {
			return (JsonObjectNode) this.deserializeObject(parser, context, node, new NodeStack(0, (byte) 0));
		}
		
		context.reportUnexpectedInput(parser, JsonObjectNode.class);
		// Runs only if reporting returns; throw null then raises NullPointerException.
		throw null;
	}
	
	@Override
	public final Object deserialize(JsonParser parser, NodeDeserializationContext context)
	{
		JsonObjectNode node;
		NodeFactory nodeFactory;
		
		nodeFactory = context.config.nodeFactory;
		if (parser.isStartObject()) {
			node = new JsonObjectNode(nodeFactory);
			this.populateFields(parser, context, nodeFactory, new NodeStack(0, (byte) 0), node);
			return node;
		}
		
		// At FIELD_NAME the opening brace was already consumed; at END_OBJECT the object is empty,
		// as with "{}".
		if (parser.isAtToken(JsonTokenType.FIELD_NAME)) {
			return this.deserializeFields(parser, context, nodeFactory, new NodeStack(0, (byte) 0));
		} else if (parser.isAtToken(JsonTokenType.END_OBJECT)) {
			return new JsonObjectNode(nodeFactory);
		}
		
		context.reportUnexpectedInput(parser, JsonObjectNode.class);
		throw null;
	}
	
	public ObjectNodeDeserializer(Class valueClass, Boolean supportsUpdates) {
		super(valueClass, supportsUpdates);
	}
	
	public ObjectNodeDeserializer(ObjectDeserializerBase base, boolean mergeArrays, boolean mergeObjects) {
		super(base, mergeArrays, mergeObjects);
	}
}
