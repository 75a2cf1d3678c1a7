package unnamed;

/**
 * The chart periods of the token and market screens. Labels are chosen by ordinal, so the order
 * stays as it is.
 */
public enum PriceRange {
    DAY,
    WEEK,
    MONTH,
    THREE_MONTHS,
    YEAR
}
