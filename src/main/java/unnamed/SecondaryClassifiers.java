package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The second source of built-ins that ProcessNameUtils.findBuiltinClassifier asks, by class key.
 */
public final class SecondaryClassifiers {
    public static final Map<ClassKey, ClassifierEntry> entries = new HashMap<>();

    private SecondaryClassifiers() {
    }
}
