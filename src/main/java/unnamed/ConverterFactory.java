package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/** Creates {@link Converter} instances. */
public interface ConverterFactory {
    /** Creates a converter for {@code type} and its annotations. */
    Converter create(Type type, Annotation[] annotations);
}
