package unnamed;

import com.fasterxml.jackson.core.SerializableString;

import java.io.Serializable;

/**
 * The names an enum's constants are written under, by ordinal, prepared once so that writing a
 * constant needs no lookup or escaping.
 */
public final class EnumNames implements Serializable {
    public final Class<?> enumClass;
    /** SerializableString[] indexed by ordinal. */
    public final Object serialized;

    public EnumNames(Class<?> enumClass, SerializableString[] serialized) {
        this.enumClass = enumClass;
        this.serialized = serialized;
    }
}
