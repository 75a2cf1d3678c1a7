package unnamed;

/**
 * An item handed to ItemConverter for conversion.
 */
public class SourceItem {
}
