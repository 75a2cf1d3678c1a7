/*
 * Combines FieldElementType and BaseMarker into one type without adding members.
 */
package unnamed;

public interface ECFieldElementApi extends FieldElementType, BaseMarker {
}
