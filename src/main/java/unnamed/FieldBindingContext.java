package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The bound fields of one class: by JSON name for reading (a field may answer to several names)
 * and in declaration order for writing.
 */
public final class FieldBindingContext {
    public final Map<String, BoundFieldInfo> deserializedFields;
    public final List<BoundFieldInfo> serializedFields;

    public FieldBindingContext(Map<String, BoundFieldInfo> deserializedFields, List<BoundFieldInfo> serializedFields) {
        this.deserializedFields = deserializedFields;
        this.serializedFields = serializedFields;
    }
}
