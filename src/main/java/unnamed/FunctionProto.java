package unnamed;

/**
 * A function as Kotlin metadata records it in a compiled class; DescriptorLoader turns it into a
 * descriptor.
 */
public interface FunctionProto {
}
