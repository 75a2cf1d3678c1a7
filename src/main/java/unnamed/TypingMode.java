/*
 * Three constants, DYNAMIC, STATIC and DEFAULT_TYPING, with no further state.
 */
package unnamed;

public enum TypingMode {
    DYNAMIC,  STATIC,  DEFAULT_TYPING;

    TypingMode() {
    }
}
