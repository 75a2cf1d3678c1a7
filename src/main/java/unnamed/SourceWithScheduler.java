/*
 * Immutable pair of a ContentInfoWrapper source and a Converter scheduler, with no behaviour.
 */
package unnamed;

public final class SourceWithScheduler extends SourceVariant
{
    public final ContentInfoWrapper source;
    public final Converter scheduler;

    public SourceWithScheduler(ContentInfoWrapper source, Converter scheduler)
    {
        this.source = source;
        this.scheduler = scheduler;
    }
}
