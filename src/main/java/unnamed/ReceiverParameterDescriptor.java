package unnamed;

/**
 * The implicit receiver of a member or extension (this), as a parameter of its function.
 */
public interface ReceiverParameterDescriptor extends DeclarationDescriptor {
    AnnotatedType getType();
}
