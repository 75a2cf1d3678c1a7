package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The fourth source of built-ins that ProcessNameUtils.findBuiltinClassifier asks, by class key.
 */
public final class QuaternaryClassifiers {
    public static final Map<ClassKey, ClassifierEntry> entries = new HashMap<>();

    private QuaternaryClassifiers() {
    }
}
