package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The third source of built-ins that ProcessNameUtils.findBuiltinClassifier asks, by class key.
 */
public final class TertiaryClassifiers {
    public static final Map<ClassKey, ClassifierEntry> entries = new HashMap<>();

    private TertiaryClassifiers() {
    }
}
