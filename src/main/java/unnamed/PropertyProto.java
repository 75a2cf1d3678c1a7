package unnamed;

/**
 * A property as Kotlin metadata records it in a compiled class; DescriptorLoader turns it into a
 * descriptor.
 */
public interface PropertyProto {
}
