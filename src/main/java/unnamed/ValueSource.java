package unnamed;

/**
 * Combines both descriptor interfaces and adds access to the value provider.
 */
public interface ValueSource extends DescriptorSource,
                                     DescriptorBase
{
    /**
     * Returns the value provider.
     */
    ValueProvider getProvider();
}
