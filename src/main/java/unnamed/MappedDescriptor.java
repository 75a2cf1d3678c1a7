package unnamed;

/**
 * A class descriptor as a mapper gives it back for another one, such as the Java class that a
 * built-in class stands for.
 */
public interface MappedDescriptor extends ClassDescriptorBase {
}
