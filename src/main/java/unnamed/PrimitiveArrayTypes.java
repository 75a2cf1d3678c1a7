package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Built-in type facts the Java loaders need: which classifiers are the primitive arrays.
 */
public final class PrimitiveArrayTypes {
    /**
     * Primitive array classes by qualified name, each with the primitive it holds.
     */
    private static final Map PRIMITIVE_ARRAYS = new HashMap();

    static {
        String[] primitives = {"Boolean", "Char", "Byte", "Short", "Int", "Float", "Long", "Double"};
        for (String primitive : primitives) {
            PRIMITIVE_ARRAYS.put("kotlin." + primitive + "Array", primitive);
        }
    }

    private PrimitiveArrayTypes() {
    }

    /**
     * The primitive that a primitive array classifier holds ("Int" for kotlin.IntArray), or null
     * for any other classifier, local ones included.
     */
    public static String r(DescriptorNode descriptor) {
        if (!(descriptor instanceof ClassifierDescriptor)) {
            return null;
        }
        ClassifierDescriptor classifier = (ClassifierDescriptor) descriptor;
        if (ClassifierChecks.isLocalClassifier(classifier)) {
            return null;
        }
        ClassName fqName = ClassifierChecks.getQualifiedName(classifier);
        return fqName == null ? null : (String) PRIMITIVE_ARRAYS.get(fqName.asString());
    }
}
