/*
 * Declares five inclusion constants; their ordinals follow this order.
 */
package unnamed;

public enum InclusionRule {
    ALWAYS,
    NON_NULL,
    NON_DEFAULT,
    NON_EMPTY,
    DEFAULT_INCLUSION
}
