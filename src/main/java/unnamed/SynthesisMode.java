/*
 * Three fixed options, ALL, ONLY_NON_SYNTHESIZED and NONE, compared by identity like any enum.
 */
package unnamed;

public enum SynthesisMode {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
