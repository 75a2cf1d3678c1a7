package unnamed;

/**
 * What a built-in lookup by class finds for a class (see ProcessNameUtils.findBuiltinClassifier).
 */
public interface Classifier {
}
