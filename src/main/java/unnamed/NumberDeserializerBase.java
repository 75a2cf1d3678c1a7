package unnamed;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;
import com.fasterxml.jackson.databind.type.LogicalType;
import com.fasterxml.jackson.databind.util.ClassUtil;

/**
 * Base of the number deserializers that serve both a primitive and its wrapper class. They
 * differ only in the value used for null: the wrapper gets null, the primitive its zero (or an
 * error when FAIL_ON_NULL_FOR_PRIMITIVES is on).
 */
public abstract class NumberDeserializerBase extends StdScalarDeserializer<Object> {
    public final LogicalType logicalType;
    public final Object nullValue;
    public final Object emptyValue;
    public final boolean primitive;

    public NumberDeserializerBase(Class<?> valueClass, LogicalType logicalType, Object nullValue, Object emptyValue) {
        super(valueClass);
        this.logicalType = logicalType;
        this.nullValue = nullValue;
        this.emptyValue = emptyValue;
        this.primitive = valueClass.isPrimitive();
    }

    @Override
    public LogicalType logicalType() {
        return logicalType;
    }

    @Override
    public final Object getNullValue(DeserializationContext ctxt) throws JsonMappingException {
        if (primitive && ctxt.isEnabled(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES)) {
            ctxt.reportInputMismatch(this,
                    "Cannot map `null` into type %s (set DeserializationConfig.DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES to 'false' to allow)",
                    ClassUtil.classNameOf(handledType()));
        }
        return nullValue;
    }

    @Override
    public Object getEmptyValue(DeserializationContext ctxt) throws JsonMappingException {
        return emptyValue;
    }
}
