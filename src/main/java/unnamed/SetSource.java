package unnamed;

/**
 * A declaration a recursive type walk passes through; OperatorOptions keeps the ones already
 * visited so the walk stops at them.
 */
public interface SetSource {
}
