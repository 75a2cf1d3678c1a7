/*
 * Declares no members of its own; everything comes from PlaceholderBase.
 */
package unnamed;

public class PlaceholderSubclass extends PlaceholderBase {
}
