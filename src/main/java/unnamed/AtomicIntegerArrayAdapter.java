/*
 * Converts between a JSON array of numbers and an AtomicIntegerArray. Reading first gathers the
 * values in a list, because the array's length must be fixed when it is created. Writing emits
 * each current element as a long.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * An AtomicIntegerArray as an array of its current values.
 */
public final class AtomicIntegerArrayAdapter extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        List<Integer> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            try {
                list.add(in.nextInt());
            } catch (NumberFormatException e) {
                // A NumberFormatException from nextInt is passed on as a JsonShapeException.
                throw new JsonShapeException(e);
            }
        }
        in.endArray();
        AtomicIntegerArray array = new AtomicIntegerArray(list.size());
        for (int i = 0; i < list.size(); i++) {
            array.set(i, list.get(i));
        }
        return array;
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        AtomicIntegerArray array = (AtomicIntegerArray) value;
        out.beginArray();
        for (int i = 0, length = array.length(); i < length; i++) {
            out.value((long) array.get(i));
        }
        out.endArray();
    }
}
