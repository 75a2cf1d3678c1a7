/*
 * Serializes map keys as field names in two modes fixed by the constructor. Mode 0 holds EnumNames
 * in source and writes an enum constant's key. Mode 1 holds a message string and reports a mapping
 * problem for any value.
 */
package unnamed;

import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.Serializable;

public final class EnumValueSerializer extends TypedSerializerBase {
    public final int mode;
    public final Serializable source;

    public EnumValueSerializer(Class<?> cls, EnumNames values) {
        super(cls, 0);
        this.mode = 0;
        source = values;
    }

    public EnumValueSerializer(JacksonJavaType type, String message) {
        super(Object.class);
        this.mode = 1;
        source = message;
    }

    @Override
    public final void serialize(Object value, JsonGenerator gen, SerializerProvider sp) {
        switch (this.mode) {
            case 0:
                // The toString feature is checked before the index feature, so it wins when both
                // are enabled. Example: with only the index feature on, the constant with ordinal
                // 2 is written as "2".
                if(sp.config.isEnabled(SerializationFeature.WRITE_ENUMS_USING_TO_STRING)) {
                    gen.writeFieldName(value.toString());
                    return;
                }
                Enum enumValue = (Enum)value;
                if(sp.config.isEnabled(SerializationFeature.WRITE_ENUM_KEYS_USING_INDEX)) {
                    gen.writeFieldName(String.valueOf(enumValue.ordinal()));
                    return;
                }

                // Otherwise this uses the precomputed serialized name at the constant's ordinal,
                // so that array must be in ordinal order and cover every constant.
                gen.writeFieldName(((SerializableString[])((EnumNames)source).serialized)[enumValue.ordinal()]);
                break;
            default:
                String message = (String)source;
                // Reports with the serializer's handled type and the message given at
                // construction.
                sp.reportMappingProblem(this.type, message);
                throw null;
        }
    }
}
