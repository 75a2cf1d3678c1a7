package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Reads annotation arguments: one argument by name, and the enum entries an argument names.
 */
public final class AnnotationArgumentReader {
    private AnnotationArgumentReader() {
    }

    /**
     * The value of the named argument, or null when the annotation does not give it.
     */
    public static Object c(AnnotationModel annotation, UnderlyingName name) {
        Map arguments = annotation.getAllValueArguments();
        return arguments == null ? null : arguments.get(name);
    }

    /**
     * The enum entry names an argument holds, in order: one for a single entry, all of them for
     * an array of entries. Java annotations can't nest arrays, so an array inside an array
     * (nested true) adds nothing; other kinds of values add nothing either.
     */
    public static ArrayList a(Object argument, boolean nested) {
        ArrayList names = new ArrayList();
        if (argument instanceof ConstantValue) {
            argument = ((ConstantValue) argument).getValue();
        }
        if (argument instanceof Collection || argument instanceof Object[]) {
            if (!nested) {
                Iterable elements = argument instanceof Collection ? (Collection) argument : java.util.Arrays.asList((Object[]) argument);
                for (Object element : elements) {
                    names.addAll(a(element, true));
                }
            }
        } else if (argument instanceof Enum) {
            names.add(((Enum) argument).name());
        } else if (argument instanceof UnderlyingName) {
            names.add(((UnderlyingName) argument).asString());
        } else if (argument instanceof String) {
            names.add(argument);
        }
        return names;
    }
}
