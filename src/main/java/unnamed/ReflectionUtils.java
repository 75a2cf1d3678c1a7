package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Names reflective members the way the JSON adapters' error messages show them.
 */
public final class ReflectionUtils {
    public static final RecordAccessor recordAccessor = new RecordAccessor();

    private ReflectionUtils() {
    }

    /** "com.example.Type(int, String)" */
    public static String constructorToString(Constructor<?> constructor) {
        StringBuilder text = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class<?>[] params = constructor.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            if (i > 0) text.append(", ");
            text.append(params[i].getSimpleName());
        }
        return text.append(')').toString();
    }

    /** "field 'com.example.Type#name'", or "'com.example.Type#name'" without the kind. */
    public static String describeField(Field field, boolean withKind) {
        String name = "'" + field.getDeclaringClass().getName() + "#" + field.getName() + "'";
        return withKind ? "field " + name : name;
    }
}
