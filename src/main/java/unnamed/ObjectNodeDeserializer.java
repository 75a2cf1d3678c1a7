/*
 * Builds Jackson ObjectNode values from a parser, either as a new node or by merging into a
 * caller's existing node. The field-by-field work is handed to inherited methods, each call
 * starting a fresh NodeStack. withOptions yields a copy carrying the array and object merge flags,
 * so a configured instance is never changed.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

@SuppressWarnings("unchecked")
public final class ObjectNodeDeserializer extends ObjectDeserializerBase
{
	/**
	 * Shared default instance; the TRUE argument goes to the base as supportsUpdates.
	 */
	public static final ObjectNodeDeserializer INSTANCE = new ObjectNodeDeserializer(ObjectNode.class, Boolean.TRUE);
	
	@Override
	public final ObjectDeserializerBase withOptions(boolean mergeArrays, boolean mergeObjects) {
		return new ObjectNodeDeserializer(this, mergeArrays, mergeObjects);
	}
	
	@Override
	public final Object deserialize(JsonParser parser, DeserializationContext context, Object value) throws IOException {
		// Merges into the given node in place; value must be an ObjectNode.
		ObjectNode node = (ObjectNode) value;
		
		// FIELD_NAME is accepted as well as START_OBJECT because the parser may already sit inside
		// the object, past its opening brace.
		if (parser.isExpectedStartObjectToken() || parser.hasToken(JsonToken.FIELD_NAME)) {
			return (ObjectNode) this.deserializeObject(parser, context, node, new NodeStack(0, (byte) 0));
		}
		
		context.handleUnexpectedToken(ObjectNode.class, parser);
		throw null;
	}
	
	@Override
	public final Object deserialize(JsonParser parser, DeserializationContext context) throws IOException
	{
		ObjectNode node;
		JsonNodeFactory nodeFactory;
		
		nodeFactory = context.getNodeFactory();
		if (parser.isExpectedStartObjectToken()) {
			node = new ObjectNode(nodeFactory);
			this.populateFields(parser, context, nodeFactory, new NodeStack(0, (byte) 0), node);
			return node;
		}
		
		// At a field name, the fields are read into a node built by deserializeFields; at
		// END_OBJECT the object is empty, so an empty node is returned.
		if (parser.hasToken(JsonToken.FIELD_NAME)) {
			return this.deserializeFields(parser, context, nodeFactory, new NodeStack(0, (byte) 0));
		} else if (parser.hasToken(JsonToken.END_OBJECT)) {
			return new ObjectNode(nodeFactory);
		}
		
		// handleUnexpectedToken normally throws; the throw null only ends the method if the
		// handler returns instead.
		context.handleUnexpectedToken(ObjectNode.class, parser);
		throw null;
	}
	
	public ObjectNodeDeserializer(Class valueClass, Boolean supportsUpdates) {
		super(valueClass, supportsUpdates);
	}
	
	public ObjectNodeDeserializer(ObjectDeserializerBase base, boolean mergeArrays, boolean mergeObjects) {
		super(base, mergeArrays, mergeObjects);
	}
}
