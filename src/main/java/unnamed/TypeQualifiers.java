package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The nullability a Java scope gives by default to each kind of type position ("VALUE_PARAMETER",
 * "METHOD_RETURN_TYPE", "FIELD", "TYPE_USE", "TYPE_PARAMETER_BOUNDS"), taken from annotations such
 * as javax.annotation.ParametersAreNonnullByDefault on the class or package. A position with no
 * entry has no default.
 */
public final class TypeQualifiers {
    public static final TypeQualifiers NONE = new TypeQualifiers(Collections.<String, String>emptyMap());

    /** Position kind to "NOT_NULL" or "NULLABLE". */
    public final Map<String, String> defaults;

    public TypeQualifiers(Map<String, String> defaults) {
        this.defaults = Collections.unmodifiableMap(new HashMap<>(defaults));
    }

    /** The default nullability of a position kind, or null when the scope sets none. */
    public String get(String positionKind) {
        return this.defaults.get(positionKind);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof TypeQualifiers && this.defaults.equals(((TypeQualifiers) other).defaults));
    }

    @Override
    public int hashCode() {
        return this.defaults.hashCode();
    }

    @Override
    public String toString() {
        return "TypeQualifiers" + this.defaults;
    }

    /**
     * Merges the defaults that a declaration's own annotations set into those of the scope around
     * it: an inner default wins over an outer one for the same position.
     */
    public static final class Resolver {
        private static final String[] ALL_POSITIONS = {
                "VALUE_PARAMETER", "METHOD_RETURN_TYPE", "FIELD", "TYPE_USE", "TYPE_PARAMETER_BOUNDS"};

        /**
         * The outer defaults with those of the annotations laid over them; the outer defaults
         * themselves (possibly null) when none of the annotations sets a default.
         */
        public TypeQualifiers resolve(TypeQualifiers outer, ItemCollection annotations) {
            Map<String, String> merged = null;
            for (Object item : annotations) {
                if (!(item instanceof AnnotationModel)) {
                    continue;
                }
                ClassName fqName = ((AnnotationModel) item).getFqName();
                if (fqName == null) {
                    continue;
                }
                String[] positions;
                String nullability;
                switch (fqName.asString()) {
                    case "javax.annotation.ParametersAreNonnullByDefault":
                        positions = new String[]{"VALUE_PARAMETER"};
                        nullability = "NOT_NULL";
                        break;
                    case "javax.annotation.ParametersAreNullableByDefault":
                        positions = new String[]{"VALUE_PARAMETER"};
                        nullability = "NULLABLE";
                        break;
                    case "org.jspecify.annotations.NullMarked":
                    case "org.jspecify.nullness.NullMarked":
                        positions = ALL_POSITIONS;
                        nullability = "NOT_NULL";
                        break;
                    default:
                        continue;
                }
                if (merged == null) {
                    merged = outer == null ? new HashMap<>() : new HashMap<>(outer.defaults);
                }
                for (String position : positions) {
                    merged.put(position, nullability);
                }
            }
            return merged == null ? outer : new TypeQualifiers(merged);
        }
    }
}
