package unnamed;

/**
 * A value whose type is known, such as the receiver of a call.
 */
public interface TypedValue {
    AnnotatedType getType();
}
