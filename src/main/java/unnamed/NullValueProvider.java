/*
 * Jackson source of values for null input; by default, absent values reuse getNullValue.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationContext;

public interface NullValueProvider {
    default Object getAbsentValue(DeserializationContext ctxt) {
        return getNullValue(ctxt);
    }

    Object getNullValue(DeserializationContext deserializationContext);
}
