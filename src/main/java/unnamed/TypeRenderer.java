package unnamed;

import java.util.List;

/**
 * Writes a type as it reads in source: its classifier, its arguments in angle brackets, and a
 * trailing "?" when it is nullable. Error types keep their own text.
 */
public final class TypeRenderer {
    public String render(AnnotatedType type) {
        if (type instanceof ErrorType) {
            return type.toString();
        }
        StringBuilder out = new StringBuilder(String.valueOf(type.getTypeConstructor()));
        List arguments = type.getArguments();
        if (!arguments.isEmpty()) {
            out.append('<');
            for (int i = 0; i < arguments.size(); i++) {
                if (i > 0) {
                    out.append(", ");
                }
                out.append(arguments.get(i));
            }
            out.append('>');
        }
        if (type.isMarkedNullable()) {
            out.append('?');
        }
        return out.toString();
    }
}
