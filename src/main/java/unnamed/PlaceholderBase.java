package unnamed;

/**
 * Empty base type; its subclasses stand for "no value given".
 */
public class PlaceholderBase {
}
