package unnamed;

/**
 * Base of SequencesKt; holds no state, so the sequence helpers stay static.
 */
public abstract class SequenceFunctionsBase {
}
