package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyMetadata;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.util.Named;

public interface TypedProvider extends Named {

    JsonFormat.Value EMPTY = new JsonFormat.Value();
    /**
     * Evaluated when the interface is initialized, which runs initialize() and so loads
     * JsonInclude.Value.
     */
    boolean INITIALIZED = initialize();

    JacksonJavaType getType();

    PropertyMetadata getCache();

    PropertyName getFactory();

    AnnotatedMember getRegistry();

    JsonFormat.Value lookupField(SerializerConfig type, Class rawType);

    JsonInclude.Value lookupMethod(SerializerConfig type, Class rawType);

    // Forces JsonInclude.Value to be loaded when this interface is initialized.
    public static boolean initialize() {
        JsonInclude.Value cm = JsonInclude.Value.empty();
        return true;
    }
}
