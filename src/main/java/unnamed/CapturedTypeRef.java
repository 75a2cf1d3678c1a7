package unnamed;

/**
 * A type captured from a projection during type checking; it stands for the one unknown type the
 * projection allows.
 */
public interface CapturedTypeRef extends SimpleTypeRef {
}
