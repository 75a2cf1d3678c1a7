package unnamed;

/**
 * Marks the types that stand for an element of a finite field, so curve code can name them
 * apart from other values; it declares nothing itself.
 */
public interface FieldElementType {
}
