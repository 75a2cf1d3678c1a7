/*
 * Holds a shared default array of two descriptor entries.
 */
package unnamed;

public abstract class DescriptorSets
{
    public static final Descriptor[] DEFAULT_ENTRIES = {Descriptors.PRIMARY, Descriptors.SECONDARY};
}
