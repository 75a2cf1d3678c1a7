package unnamed;

/**
 * One registered built-in; it is made on first use, and may answer null to pass the class on to
 * the next source.
 */
public interface ClassifierEntry {
    Classifier resolve();
}
