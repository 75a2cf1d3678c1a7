package unnamed;

/**
 * Maps a class descriptor to its counterpart; null when the class has none.
 */
public interface DescriptorMapper {
    MappedDescriptor map(ClassDescriptorBase descriptor);
}
