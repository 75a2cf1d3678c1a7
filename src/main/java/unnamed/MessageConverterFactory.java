/*
 * Picks a message body converter from the raw class of the requested type: String gets variant 1,
 * byte[] variant 0, and any other type throws IllegalArgumentException naming that type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class MessageConverterFactory implements ConverterFactory {
    @Override
    public final MessageConverter create(Type type, Annotation[] annotations) {
        Class rawType = AddressValidator.getRawType(type);
        if (rawType.equals(String.class)) {
            return new MessageBodyConverter(1);
        }
        if (rawType.equals(byte[].class)) {
            return new MessageBodyConverter(0);
        }
        throw new IllegalArgumentException("Type is not supported by this MessageAdapterFactory: " + type);
    }
}
