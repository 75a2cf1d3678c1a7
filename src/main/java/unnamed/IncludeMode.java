package unnamed;

/**
 * When a property is written out: always, only when not null, only when not absent, only when
 * not empty, only when not the default, or as decided by a filter class.
 */
public enum IncludeMode {
    ALWAYS,
    NON_NULL,
    NON_ABSENT,
    NON_EMPTY,
    NON_DEFAULT,
    CUSTOM,
    USE_DEFAULTS
}
