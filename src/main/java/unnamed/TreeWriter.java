/*
 * Writes a tree of MapNode, ListNode and leaf nodes to a JsonGenerator without recursion. write
 * opens the root container, and writeIterator walks it with an explicit stack of parent iterators.
 * Entering a map or list pushes the current iterator and switches to the child's. When an iterator
 * runs out, the container is closed and the parent is popped. ObjectValueNode leaves that throw
 * are written as an error string.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TreeWriter extends SerializableBase {

    public SerializerProvider settings;
    public final BaseNode value;

    public TreeWriter(BaseNode node) {
        value = node;
    }

    @Override
    public final void write(JsonGenerator jg, SerializerProvider provider) {
        // Stored first so that writeIterator's leaf writes use the same provider.
        settings = provider;
        SerializableValue v = value;
        if (v instanceof MapNode) {
            LinkedHashMap entries = ((MapNode) v).entries;
            jg.writeStartObject(this);
            // A new stack is made on each call, so no iterators are left over from an earlier
            // write.
            writeIterator(jg, new BigIntBuilder(6, (byte) 0), entries.entrySet().iterator());
            return;
        }
        if (v instanceof ListNode) {
            ArrayList elements = ((ListNode) v).elements;
            jg.writeStartArray(this);
            writeIterator(jg, new BigIntBuilder(6, (byte) 0), elements.listIterator());
            return;
        }
        // A root that is neither a map nor a list writes itself, with no container markers.
        v.write(jg, provider);
    }

    public final void writeIterator(
            JsonGenerator jg,
            BigIntBuilder stack,
            Iterator it
    )
    {
        Iterator currIt = it;
        while (true) {
            // Map entries carry a field name; array elements have none
            SerializableValue value;
            if (currIt.hasNext()) {
                Object unknownNode = currIt.next();
                // Map iterators yield entries, so the field name is written before the value; list
                // elements are the value itself.
                if (unknownNode instanceof Map.Entry) {
                    Map.Entry mapEntry = (Map.Entry)unknownNode;
                    String name = (String) mapEntry.getKey();
                    jg.writeFieldName(name);
                    value = (DataNode) mapEntry.getValue();
                }
                else {
                    value = (DataNode) unknownNode;
                }
                if (value instanceof MapNode) {
                    // The parent iterator is saved before descending and resumes after the child's
                    // end marker is written.
                    stack.push(currIt);
                    LinkedHashMap topLevel = ((MapNode)value).entries;
                    currIt = topLevel.entrySet().iterator();
                    jg.writeStartObject(value);
                    continue;
                }
                if (value instanceof ListNode) {
                    stack.push(currIt);
                    ArrayList n = ((ListNode)value).elements;
                    currIt = n.listIterator();
                    jg.writeStartArray(value);
                    continue;
                }
                // A failure becomes a string such as [ERROR: (java.lang.IllegalStateException)
                // msg], and continue skips the generic write, so one bad leaf does not abort the
                // rest.
                if (value instanceof ObjectValueNode) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ((ObjectValueNode)value).write(jg, settings);
                    } catch (IOException | RuntimeException e) {
                        Throwable t = e;
                        jg.writeString(((("[ERROR: (" + t.getClass().getName()) + ") ") + t.getMessage()) + "]");
                    }
                    continue;
                }
            }
            else {
                if (jg.n().d()) {
                    jg.writeEndArray();
                }
                else {
                    jg.writeEndObject();
                }
                // Pop the enclosing container's iterator, if any
                int count = stack.count;
                // An empty stack means the root container has just closed, so the loop exits.
                if (count == 0) {
                    currIt = null;
                }
                else {
                    // With count 2, the parent at index 1 resumes and count becomes 1; the slot
                    // itself is not cleared.
                    Iterator[] elements = (Iterator[]) stack.elements;
                    count--;
                    stack.count = count;
                    currIt = elements[count];
                }
                if (currIt == null) {
                    break;
                }
                continue;
            }
            // Reached only by leaves of other types, which write themselves with the saved
            // provider.
            value.write(jg, settings);
        }
    }
}
