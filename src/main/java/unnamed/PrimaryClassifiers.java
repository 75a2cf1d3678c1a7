package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The first source of built-ins that ProcessNameUtils.findBuiltinClassifier asks, by class key.
 */
public final class PrimaryClassifiers {
    public static final Map<ClassKey, ClassifierEntry> entries = new HashMap<>();

    private PrimaryClassifiers() {
    }
}
